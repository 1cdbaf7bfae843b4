package com.cydatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydatra.config.Config;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.login.AdLoginActivity;
import com.cydatra.ui.login.LoginActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.spread.SpMainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the real app under Robolectric, talking over HTTP to the backend
 * stand-in, which each test JVM starts once on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static backend.Backend server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = new backend.Backend(0);
			server.start();
		}
		// each Robolectric sandbox (graphics mode) has its own copy of this class and its own server
		Config.SERVER_URL = "http://127.0.0.1:" + server.getPort();
	}

	/** Lets replies still on their way arrive within this test, not the next one. */
	@After
	public void drainReplies() {
		settle();
	}

	/** Runs the main looper, advancing its clock, until the condition holds (or fails after 20 s). */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the pending requests come back and the main looper run them. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the next screen the app starts and opens it as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Class<T> type) {
		Intent[] started = new Intent[1];
		waitUntil("a started " + type.getSimpleName(), () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (i != null && (i.getComponent() == null || !type.getName().equals(i.getComponent().getClassName()))) {
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			started[0] = i;
			return i != null;
		});
		return launch(type, started[0]);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Seed accounts of the backend stand-in (password 123456 for all). */
	protected static final String SPREADER = "13900000001", ADVERTISER = "13700000001", PASSWORD = "123456";

	/** Logs a spreader in through the chooser and LoginActivity and opens the spreader's main screen. */
	protected static SpMainActivity loginSpreader(String mobile, String password) {
		click(launch(LoginIdentityActivity.class), R.id.btn_dy);
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.userName, mobile);
		type(login, R.id.userPassword, password);
		click(login, R.id.loginBtn);
		return next(SpMainActivity.class);
	}

	/** Logs an advertiser in through the chooser and AdLoginActivity and opens the advertiser's main screen. */
	protected static AdMainActivity loginAdvertiser(String mobile, String password) {
		click(launch(LoginIdentityActivity.class), R.id.btn_ad);
		AdLoginActivity login = next(AdLoginActivity.class);
		type(login, R.id.userName, mobile);
		type(login, R.id.userPassword, password);
		click(login, R.id.loginBtn);
		return next(AdMainActivity.class);
	}
}
