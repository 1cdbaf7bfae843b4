/*
 * Base class for Robolectric tests that run the real activities against a backend.Backend server
 * reached over loopback HTTP. Before every test, pointAtServer starts that server if needed and
 * points Config.SERVER_URL at it. After every test, drainReplies puts back any review time set by
 * holdReview and runs the looper, so late replies land in the test that caused them. Most helpers
 * act on a view and then idle the main looper so that posted work runs. waitUntil and settle also
 * sleep in real time, because replies arrive on other threads. The launch helpers, next,
 * nextController and started all take intents off the same started-activity queue.
 */
package com.cydatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydatra.config.Config;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.login.AdLoginActivity;
import com.cydatra.ui.login.LoadingActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the real app under Robolectric, talking over HTTP to the backend
 * stand-in, which each test JVM starts once on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static, so every test in one copy of this class shares one server, which is started on the
	 * first test.
	 */
	protected static backend.Backend server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			// Creating and starting the server comes before the URL line below, because that line
			// reads the port the running server reports.
			server = new backend.Backend(0);
			server.start();
		}
		// each Robolectric sandbox (graphics mode) has its own copy of this class and its own server
		Config.SERVER_URL = "http://127.0.0.1:" + server.getPort();
	}

	/**
	 * -1 means no review time is held. JUnit makes a new instance for each test, so every test
	 * starts with no review time held.
	 */
	private long heldReview = -1;

	/** Keeps new documents under review (待审核) for millis during this test; drainReplies puts the old time back. */
	protected void holdReview(long millis) {
		// Saves the server's current value so drainReplies can put it back. Call this at most once
		// per test: a second call would save the first held value instead of the server's own.
		heldReview = server.reviewMillis;
		server.reviewMillis = millis;
	}

	/** Puts back a held review time, then lets replies still on their way arrive within this test, not the next one. */
	@After
	public void drainReplies() {
		// JUnit runs @After methods even after a failed test, so the review time is put back
		// either way.
		if (heldReview >= 0) server.reviewMillis = heldReview;
		settle();
	}

	/** Runs the main looper, advancing its clock, until the condition holds (or fails after 20 s). */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline uses wall-clock time, not looper time, because idleFor moves only the
		// looper's clock and could not limit the real wait for HTTP threads.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			// Each pass moves the paused main looper 100 ms forward and runs whatever falls due,
			// so delayed posts fire. The real 10 ms sleep gives network threads time to deliver.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Once the condition holds, one last idle runs anything already posted for now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the pending requests come back and the main looper run them. */
	protected static void settle() {
		// There is no condition here: it always takes about 1.5 s of real time. At roughly 20 ms
		// per pass that is about 75 passes, which moves the looper clock several seconds forward.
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
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// already on screen.
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the next screen the app starts and opens it as Android would. */
	protected static <T extends Activity> T next(Class<T> type) {
		return nextController(type).get();
	}

	/** Like next, but keeps the controller (to pause and resume the screen); skips the other started screens and intents for other apps. */
	protected static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
		// A one-element array, because the lambda can capture only effectively final locals but
		// still has to pass the matching intent out.
		Intent[] started = new Intent[1];
		waitUntil("a started " + type.getSimpleName(), () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Intents are removed while the scan runs. Any that don't match, such as other screens
			// or implicit intents with no component, are gone for good, and a later next or
			// started won't see them.
			while (i != null && (i.getComponent() == null || !type.getName().equals(i.getComponent().getClassName()))) {
				i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			started[0] = i;
			return i != null;
		});
		// The activity is built from the exact intent the app sent, so its extras reach onCreate
		// as they would on a device.
		return Robolectric.buildActivity(type, started[0]).setup();
	}

	/** Takes every started screen off the list; the class name of the first one started since the previous call, or null. */
	protected static String started() {
		// getNextStartedActivity gives the newest intent first, so the last one taken in the loop
		// is the earliest started. For example, if A then B were started, the loop takes B, then
		// A, and returns A.
		Intent first = null, i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) first = i;
		// Null when nothing was started since the previous drain.
		return first == null ? null : first.getComponent().getClassName();
	}

	/** The camera or album the app just opened for a result, taken off the started lists (last-in first-out). */
	protected static ShadowActivity.IntentForResult opened(String action) {
		// A start for result appears on both lists, so both are popped. The plain entry is checked
		// against the expected action, and the for-result entry is returned so a test can answer
		// it with receiveResult.
		assertEquals(action, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of view id inside parent (a list row, a popup). */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	/**
	 * performClick calls the listener at once. The idle afterwards runs what the listener posted,
	 * but not replies still on the network; tests wait for those with waitUntil or said.
	 */
	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for this toast to show (again), then forgets the toasts shown so far. */
	protected static void said(String text) {
		waitUntil("the toast " + text, () -> text.equals(lastToast()));
		// Resetting clears the latest toast, so a later said with the same text waits for a new
		// toast instead of matching this one again.
		ShadowToast.reset();
	}

	/** The popup window the app showed last, or null. */
	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens tab index of a main screen's bottom bar (MyTabWidget), as a tap does. */
	protected static void tab(Activity main, int index) {
		((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the box (a search field) and presses Enter. */
	protected static void search(View box, String text) {
		((TextView) box).setText(text);
		// Only ACTION_DOWN is sent, with no ACTION_UP, so the search starts only if the field
		// reacts to the key-down.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the date field, sets the date in the dialog it opens and confirms. */
	protected static void pickDate(Activity a, int id, int y, int m, int d) {
		click(a, id);
		// The cast fails if the click opened some other kind of dialog.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so m = 2 picks March.
		dialog.updateDate(y, m, d);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows in the list, without its header and footer. */
	protected static int rows(ListView list) {
		// When a ListView has headers or footers, its adapter's count includes them. For example,
		// 10 items with one header and one footer give 8 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A finger put down on the view's corner (no button there on a list row) and lifted without moving: a tap through its touch handling. */
	protected static void touch(View v) {
		// Both events share the down time t and the up comes 50 ms later, a quick tap. The point
		// (5, 5) is measured from the view's own top-left corner.
		long t = SystemClock.uptimeMillis();
		// Events are dispatched straight to v, so only v and its children see them.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes a list row (R.id.hsv) open to its action buttons (R.id.ll_action) and lets go. */
	protected static void swipeOpen(View row) {
		// Scrolling the horizontal view by the width of the action area uncovers the buttons. The
		// touch then sends a finger down and up so the row's own touch handling sees the release.
		row.findViewById(R.id.hsv).scrollTo(row.findViewById(R.id.ll_action).getWidth(), 0);
		touch(row);
	}

	/** Swipes the row open, then presses one of its action buttons. */
	protected static void rowButton(View row, int button) {
		swipeOpen(row);
		// The click comes after swipeOpen's touch and idle, so the row is already open when the
		// button acts.
		row.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Seed accounts of the backend stand-in (password 123456 for all). */
	protected static final String SPREADER = "13900000001", ADVERTISER = "13700000001", PASSWORD = "123456";

	/** A returning user's start: the launcher, then the identity chooser. */
	protected static LoginIdentityActivity chooser() {
		// With the first-login flag cleared, LoadingActivity leads to the identity chooser.
		// StartProgram leaves the flag alone and reaches the new-user guide instead.
		MyApplication.get().setFirst_login(false);
		launch(LoadingActivity.class);
		return next(LoginIdentityActivity.class);
	}

	/** Types the mobile and password into a login screen (LoginActivity or AdLoginActivity) and taps its login button. */
	protected static void login(Activity login, String mobile, String password) {
		type(login, R.id.userName, mobile);
		type(login, R.id.userPassword, password);
		click(login, R.id.loginBtn);
	}

	/** Logs a spreader in through the chooser and LoginActivity and opens the spreader's main screen. */
	protected static SpMainActivity loginSpreader(String mobile, String password) {
		// Launches the chooser directly, skipping LoadingActivity; its btn_dy button leads to
		// LoginActivity.
		click(launch(LoginIdentityActivity.class), R.id.btn_dy);
		login(next(LoginActivity.class), mobile, password);
		return next(SpMainActivity.class);
	}

	/** Logs an advertiser in through the chooser and AdLoginActivity and opens the advertiser's main screen. */
	protected static AdMainActivity loginAdvertiser(String mobile, String password) {
		// The btn_ad button leads to AdLoginActivity, the advertiser's login screen.
		click(launch(LoginIdentityActivity.class), R.id.btn_ad);
		login(next(AdLoginActivity.class), mobile, password);
		return next(AdMainActivity.class);
	}
}
