/*
 * Helpers shared by the spreader task tests. publish creates tasks through the advertiser's own
 * request path, one at a time, so the server holds them as a real publish would; openList logs the
 * spreader in and returns the list's ActivityController, which tests pause and resume around a
 * share. A task list's ListView has a header and a footer, so item p sits at list position p+1,
 * which rows, row and find all allow for; drag and swipe fake a horizontal finger gesture on a row
 * to show its buttons or tap it.
 */
package com.cydatra.ui.spread;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydatra.AppTest;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Const;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.PublishAdvertisementReq;
import com.cydatra.http.protocol.response.PublishAdvertisementResp;
import com.cydatra.http.task.ITaskListener;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.share.QQShareActivity;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;
import com.cydatra.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the spreader task tests: tasks published as the advertiser, screens kept with their controllers, the share popup. */
public abstract class SpreaderTest extends AppTest {

	/**
	 * Publishes tasks of the advertiser's approved document 3002 as the advertiser's publish screens do
	 * (PublishAdvertisementReq through the app), group (2) and special (3) ones inviting the spreader
	 * 1001. Returns the last task's id; the advertiser stays logged in until the next login.
	 */
	protected static String publish(int publishType, String total, int times) {
		AdMainActivity main = loginAdvertiser(ADVERTISER, PASSWORD);
		AdInfoBean task = new AdInfoBean();
		task.setAd_id("3002");
		task.setPublish_type(String.valueOf(publishType));
		task.setTotal_reward(total);
		task.setDy_user(publishType == 1 ? "" : "1001");
		task.setRegion_id("0");
		task.setSex("-1");
		task.setAge_start("0");
		task.setAge_end("0");
		List<String> ids = new ArrayList<>();
		// Each request waits for its reply before the next, so ids keeps the ids in publish order
		// and its size counts the replies so far.
		for (int n = 1; n <= times; n++) {
			main.LaunchProtocol(new PublishAdvertisementReq(task, Const.ListType.AD_MINE), new PublishAdvertisementResp(), -1, new ITaskListener() {
				@Override
				public void onSuccess(Request req, Response resp) {
					ids.add(((PublishAdvertisementResp) resp).getAd_id());
				}

				@Override
				public void onException(Exception e, Request req, Response resp) {
					// A refused publish fails the test with the server's cause attached.
					throw new AssertionError("publish refused", e);
				}
			});
			int published = n;
			waitUntil("the task published", () -> ids.size() == published);
		}
		// The last reply's id; with times 0 or less the list is empty and get throws
		// IndexOutOfBoundsException.
		return ids.get(times - 1);
	}

	protected static String publish(int publishType, String total) {
		return publish(publishType, total, 1);
	}

	/** Logs the spreader in and opens the task list behind the home button, once it has rows. */
	protected static ActivityController<SpBaseListActivity> openList(int homeButton) {
		SpMainActivity main = loginSpreader(SPREADER, PASSWORD);
		click(main, homeButton);
		ActivityController<SpBaseListActivity> c = nextController(SpBaseListActivity.class);
		waitUntil("rows", () -> rows(c.get()) > 0);
		return c;
	}

	protected static void tap(View v) {
		// A tap on a hidden view fails here instead of firing a click no user could make; idling
		// then runs what the click posted.
		assertTrue(v + " shown", v.isShown());
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows of a task list (its ListView has a header and a footer). */
	protected static int rows(Activity list) {
		// For example an adapter count of 12 means 10 tasks.
		return ((ListView) list.findViewById(R.id.listViewEx)).getAdapter().getCount() - 2;
	}

	/** The shown row of item p of a task list, scrolled into view. */
	protected static View row(Activity list, int p) {
		ListView lv = list.findViewById(R.id.listViewEx);
		// Item p is list position p+1 because of the header; once it is in the visible range, its
		// child index counts from the first visible position, e.g. first visible 3 and p 5 give
		// position 6 and child 3.
		lv.setSelection(p + 1);
		waitUntil("row " + p, () -> lv.getLastVisiblePosition() >= p + 1 && lv.getFirstVisiblePosition() <= p + 1);
		return lv.getChildAt(p + 1 - lv.getFirstVisiblePosition());
	}

	/** Searches the list (its search bar) for tasks whose title holds the text. */
	protected static void search(Activity list, String title) {
		search((View) list.findViewById(R.id.edit), title);
		settle();
	}

	/** The position of the task so titled in a list. */
	protected static int find(Activity list, String title) {
		// Each item is scrolled into view and its title compared whole; a title never found fails
		// with AssertionError.
		for (int p = 0; p < rows(list); p++)
			if (text(row(list, p), R.id.content_top).equals(title))
				return p;
		throw new AssertionError(title + " not listed");
	}

	/** A finger put down on the row (away from its buttons), moved by dx to the left and lifted. */
	protected static void drag(View row, int dx) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at x 150, five pixels above the row's bottom.
		float y = row.getHeight() - 5;
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
		// The row's content is scrolled by dx before the finger lifts at 150 minus dx, so the row
		// sees a leftward move of dx; dx 0 is a tap.
		row.scrollTo(dx, 0);
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150 - dx, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes the row left by its buttons' width, which leaves them shown. */
	protected static void swipe(View row) {
		drag(row, row.findViewById(R.id.ll_action).getWidth());
	}

	/** The WeChat client as the share popup looks for it. */
	protected static void installWeChat() {
		// A package record with application info is enough for a lookup by that package name to
		// find it.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = wx.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
	}

	/** The popup window shown last if it is still showing, else null. */
	protected static PopupWindow shownPopup() {
		PopupWindow p = popup();
		return p != null && p.isShowing() ? p : null;
	}

	/**
	 * Picks a target in the open share popup, lets its SDK stand-in finish the share (WeChat answers
	 * through WXEntryActivity, QQ and Qzone through QQShareActivity, Weibo by callback) and brings the
	 * host back to the front; then waits for the report's answer.
	 */
	protected static void share(ActivityController<?> host, int target) {
		waitUntil("the share popup", () -> shownPopup() != null);
		// Toasts are cleared so that the wait below sees only this share's toast.
		ShadowToast.reset();
		tap(shownPopup().getContentView().findViewById(target));
		if (target != R.id.weibo) {
			// The host is paused and stopped while the client activity is in front, and restarted
			// after it finishes, as the system would do.
			host.pause().stop();
			Class<? extends Activity> sdk = target == R.id.QQ || target == R.id.QQ_ZONE ? QQShareActivity.class : WXEntryActivity.class;
			Activity client = nextController(sdk).get();
			waitUntil("the share done", client::isFinishing);
			host.restart().start().resume();
		}
		// String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
		// throwing.
		waitUntil("the share reported", () -> String.valueOf(lastToast()).startsWith("分享成功，"));
	}
}
