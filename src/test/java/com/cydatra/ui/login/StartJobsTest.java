/*
 * Drives the app's start flow under Robolectric. On a first run the loading screen opens the guide
 * and fills the database with ad kinds and cities. A left swipe on the guide's last page opens the
 * identity chooser. When first_login is false, the version check offers a newer release, downloads
 * and installs it, offers a failed download again, and lets a declined offer go on only when the
 * upgrade is not forced. The helpers wait for a dialog or for the installer intent, press dialog
 * buttons, and compare a downloaded APK with the server's copy. Tests that change the served
 * release put 1.1 back in finally, so later tests see no upgrade.
 */
package com.cydatra.ui.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.cydatra.AppTest;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.db.DBManager;
import com.cydatra.ui.person.AboutUsActivity;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A1 start, A2 upgrade, A3 the new-user guide. */
public class StartJobsTest extends AppTest {

	@Test
	public void firstRunOpensTheGuideThenTheChooser() {
		launch(LoadingActivity.class);
		next(NewGuideActivity.class);
		// By the time the guide opens, the first run has stored ad kinds and cities in the
		// database.
		assertFalse(DBManager.get().queryAdType().isEmpty());
		assertFalse(DBManager.get().queryCities().isEmpty());

		chooser();
	}

	@Test
	public void withoutTheServerTheSplashSaysSoAndGoesOn() throws Exception {
		// The free port is closed again, so the server URL below points at a port where nothing
		// listens.
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		Config.SERVER_URL = Config.SERVER_URL.replaceFirst(":\\d+$", ":" + closed);
		LoadingActivity loading = launch(LoadingActivity.class);
		waitUntil("the network toast", () -> "网络异常".equals(lastToast()));
		next(NewGuideActivity.class); // 过了淡入，版本检查也失败，照常往下走
		// After the failed check the splash finishes itself rather than staying behind the guide.
		assertTrue(loading.isFinishing());
	}

	@Test
	public void guidePagesThenALeftSwipeOnTheLastOpensTheChooser() {
		launch(LoadingActivity.class);
		NewGuideActivity guide = next(NewGuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.contentPager);
		// The guide has four pages. Each page is selected and settled in turn so the pager lays
		// out the last one as a child.
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 1; i < 4; i++) {
			pager.setCurrentItem(i);
			settle();
		}
		View last = null;
		// Only the last page's v_lastTouch is visible; the assertion fails if a second visible one
		// turns up.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View touch = pager.getChildAt(i).findViewById(R.id.v_lastTouch);
			if (touch.getVisibility() == View.VISIBLE) {
				assertNull("only the last page leaves", last);
				last = touch;
			}
		}
		swipe(last, 200, 195); // 5 px：不算滑动
		assertFalse(guide.isFinishing());
		// A 100 px move to the left counts as a swipe and opens the chooser.
		swipe(last, 200, 100);
		next(LoginIdentityActivity.class);
		assertTrue(guide.isFinishing());
	}

	/**
	 * Sends down, move and up at y 100, 50 ms then 10 ms apart. toX below fromX makes it a left
	 * swipe.
	 */
	static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** The dialog the app shows next with this title or message, once it shows (and differs from the one given). */
	static AlertDialog dialog(String text, AlertDialog before) {
		// The latest alert dialog stays the old one until a new one shows. Passing that old one as
		// before keeps it from matching. The offer matches by title and the retry by message.
		AlertDialog[] d = new AlertDialog[1];
		waitUntil("the dialog " + text, () -> {
			d[0] = ShadowAlertDialog.getLatestAlertDialog();
			return d[0] != null && d[0] != before && d[0].isShowing()
					&& (text.contentEquals(shadowOf(d[0]).getTitle()) || text.contentEquals(shadowOf(d[0]).getMessage()));
		});
		return d[0];
	}

	/** Presses a dialog button; the dialog hands the press on through the main looper. */
	static void press(AlertDialog d, int which) {
		// The click is delivered through a message on the main looper, so settle runs it before
		// the test goes on.
		d.getButton(which).performClick();
		settle();
	}

	/** Waits for the package installer to be started and returns the APK it was handed. */
	static File installed() {
		Intent[] i = new Intent[1];
		waitUntil("the installer", () -> {
			// Started activities other than the ACTION_VIEW one, such as the next screen, are
			// drained and skipped.
			i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			while (i[0] != null && !Intent.ACTION_VIEW.equals(i[0].getAction()))
				i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return i[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", i[0].getType());
		// The intent's data URI is the path of the downloaded file.
		return new File(i[0].getData().getPath());
	}

	static void assertServed(File apk) throws Exception {
		// Fetches /apk/<name> from the test server and checks that the stored file holds the same
		// bytes.
		try (InputStream in = new URL(Config.SERVER_URL + "/apk/" + apk.getName()).openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void aNewerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
		// The app reports 1.1, so serving 1.2 makes the loading screen offer an upgrade.
		server.release("1.2", false);
		try {
			assertEquals("1.1", Config.c_v);
			// With first_login false the loading screen does not open the guide, and the test goes
			// straight to the upgrade offer.
			MyApplication.get().setFirst_login(false);
			launch(LoadingActivity.class);
			AlertDialog offer = dialog("软件升级", null);
			assertTrue(shadowOf(offer).getMessage().toString().startsWith("最新版本1.2\n"));
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			File apk = installed();
			// The download started from the splash is saved in FileUtils.APP, named after the
			// version.
			assertEquals(new File(FileUtils.APP, "cydatra-1.2.apk"), apk);
			assertServed(apk);

			// 关于我们：有新版本时显示升级图标，经 AppVersionDown 下载到 FileUtils.APK
			SpMainActivity main = loginSpreader(SPREADER, PASSWORD);
			// Tab 2 holds the About Us entry.
			tab(main, 2);
			settle();
			click(main, R.id.tv_aboutUs);
			AboutUsActivity about = next(AboutUsActivity.class);
			waitUntil("the upgrade icon", () -> about.findViewById(R.id.iv_versionUp).getVisibility() == View.VISIBLE);
			click(about, R.id.iv_versionUp);
			// The first offer is passed so that only the dialog opened from About Us matches.
			dialog("软件升级", offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			apk = installed();
			// This path saves the download in FileUtils.APK rather than FileUtils.APP.
			assertEquals(new File(FileUtils.APK, "cydatra-1.2.apk"), apk);
			assertServed(apk);
		} finally {
			server.release("1.1", false);
		}
	}

	@Test
	public void aFailedDownloadIsOfferedAgain() throws Exception {
		try {
			server.release("1.2", false);
			MyApplication.get().setFirst_login(false);
			launch(LoadingActivity.class);
			AlertDialog offer = dialog("软件升级", null);
			server.release("1.1", false); // 安装包已撤下
			press(offer, DialogInterface.BUTTON_POSITIVE);
			// Pulling the package makes the download fail, and the app asks by message whether to
			// download again.
			AlertDialog again = dialog("下载失败是否重新下载", offer);
			server.release("1.2", false);
			press(again, DialogInterface.BUTTON_POSITIVE);
			// With 1.2 served again, the retry downloads the full package and starts the
			// installer.
			assertServed(installed());

			// a retry declined goes on, as the upgrade is not forced
			launch(LoadingActivity.class);
			// The earlier retry dialog is passed so the fresh offer is told apart from it.
			AlertDialog second = dialog("软件升级", again);
			server.release("1.1", false);
			press(second, DialogInterface.BUTTON_POSITIVE);
			// Declining the retry after a second failure still leads on to the chooser.
			press(dialog("下载失败是否重新下载", second), DialogInterface.BUTTON_NEGATIVE);
			next(LoginIdentityActivity.class);
		} finally {
			server.release("1.1", false);
		}
	}

	@Test
	public void chooserFetchesKindsAndCitiesTheDatabaseLacks() {
		// Launched directly, the chooser starts with no cities in the database and must fetch them
		// itself.
		assertTrue(DBManager.get().queryCities().isEmpty());
		launch(LoginIdentityActivity.class);
		waitUntil("kinds and cities", () -> !DBManager.get().queryAdType().isEmpty() && !DBManager.get().queryCities().isEmpty());
	}

	@Test
	public void declinedUpgradeGoesOnUnlessForced() throws Exception {
		try {
			// Release 1.3 is not forced, so declining it continues to the chooser.
			server.release("1.3", false);
			MyApplication.get().setFirst_login(false);
			launch(LoadingActivity.class);
			AlertDialog offer = dialog("软件升级", null);
			press(offer, DialogInterface.BUTTON_NEGATIVE);
			next(LoginIdentityActivity.class);

			// The same release marked forced. Declining it now finishes the loading screen and
			// starts no other screen.
			server.release("1.3", true);
			LoadingActivity loading = launch(LoadingActivity.class);
			press(dialog("软件升级", offer), DialogInterface.BUTTON_NEGATIVE);
			assertTrue(loading.isFinishing());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			server.release("1.1", false);
		}
	}
}
