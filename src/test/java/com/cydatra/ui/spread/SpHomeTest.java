/*
 * Exercises the spreader's home screen after login. The counts of ongoing and waiting tasks each
 * match the rows of the list they open, and a pause and resume asks for them again without adding
 * a second home fragment. The banner advances every 3 s, and each slide opens by its link type a
 * shared web page, a task's details or the charity list. The kinds tab opens a list holding only
 * that kind. A guest gets the login dialog instead of the guarded screens. The web page's share is
 * driven by calling its JavaScript bridge method directly on a worker thread, then returning the
 * page to the foreground to check the callback it loads.
 */
package com.cydatra.ui.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.login.LoginActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.share.ShareWebUrl;
import com.cydatra.ui.spread.Fragment.SpHomeFragment;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;
import com.cydatra.ui.spread.benefit.SpPublicBenefitActivity;
import com.cydatra.view.MyDialog;
import com.cydatra.view.MyPullDowanMenuView;
import com.cydatra.wxapi.WXEntryActivity;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** S1 to S3: the spreader's home tab, its banner and the ad kinds tab; the guest's guarded entries. */
public class SpHomeTest extends SpreaderTest {

	@Test
	public void homeShowsBannerAndCountsAndTheirListsMatch() {
		// The login goes through the chooser and the login screen here so that the home's
		// controller is kept for the pause and resume below.
		click(launch(LoginIdentityActivity.class), R.id.btn_dy);
		login(next(LoginActivity.class), SPREADER, PASSWORD);
		ActivityController<SpMainActivity> home = nextController(SpMainActivity.class);
		SpMainActivity main = home.get();
		// Both the count text and the slider are filled asynchronously, so the test waits for
		// both.
		waitUntil("counts and banner", () -> !text(main, R.id.tv_going_count).isEmpty() && main.findViewById(R.id.slider) != null);
		// A logged-in spreader sees the app_name_one title, while a guest sees app_name.
		assertEquals(main.getString(R.string.app_name_one), text(main, R.id.title));
		assertEquals(View.GONE, main.findViewById(R.id.roll_image).getVisibility());
		ViewPager banner = main.findViewById(R.id.daimajia_slider_viewpager);
		// More than one slide is needed for the move to slide 1 below.
		assertTrue(banner.getAdapter().getCount() > 1);
		assertEquals(0, banner.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the slides move on every 3 s
		assertEquals(1, banner.getCurrentItem());
		// The ongoing count must be positive, so the row comparison below checks real rows.
		int going = Integer.parseInt(text(main, R.id.tv_going_count));
		assertTrue(going > 0);

		click(main, R.id.going_lin);
		SpBaseListActivity list = next(SpBaseListActivity.class);
		// The list pages in asynchronously; the count matches once its rows equal the home's
		// number.
		waitUntil("the ongoing list holds the counted " + going, () -> rows(list) == going);

		int waiting = Integer.parseInt(text(main, R.id.tv_waitsp_count)); // tasks of every kind
		click(main, R.id.wait_lin);
		SpBaseListActivity waitList = next(SpBaseListActivity.class);
		waitUntil("the waiting list holds the counted " + waiting, () -> rows(waitList) == waiting);
		// The waiting list's second menu entry is the kind filter, left at all kinds, which is why
		// its rows match the count of every kind.
		assertEquals("全部分类", ((MyPullDowanMenuView) waitList.findViewById(R.id.myPullDowanMenuView)).chList.get(1).getText().toString());

		// back on the home, its one home fragment asks for the counts again
		((TextView) main.findViewById(R.id.tv_going_count)).setText("");
		// The count is cleared first, so the wait below can only succeed if resuming fetched the
		// count again.
		home.pause().resume();
		waitUntil("the counts again", () -> text(main, R.id.tv_going_count).equals(String.valueOf(going)));
		// Resuming must reuse the one home fragment rather than add another.
		assertEquals(1, main.getFragmentManager().getFragments().stream().filter(f -> f instanceof SpHomeFragment).count());
	}

	/** Swipes the banner to slide i and taps it. */
	static void tapSlide(Activity main, int i) {
		ViewPager pager = main.findViewById(R.id.daimajia_slider_viewpager);
		// The jump is immediate, but the slide's view may not be built yet, so the search is
		// polled.
		pager.setCurrentItem(i, false);
		waitUntil("slide " + i, () -> {
			for (int c = 0; c < pager.getChildCount(); c++)
				if (text(pager.getChildAt(c), R.id.description).equals(String.valueOf(i))) {
					pager.getChildAt(c).performClick();
					return true;
				}
			return false;
		});
	}

	@Test
	public void bannerSlidesOpenTheirPageTaskAndList() throws Exception {
		SpMainActivity main = loginSpreader(SPREADER, PASSWORD);
		waitUntil("banner", () -> main.findViewById(R.id.slider) != null);

		tapSlide(main, 0); // linkType 1, shared page
		ActivityController<ShareWebUrl> page = nextController(ShareWebUrl.class);
		WebView web = page.get().findViewById(R.id.web);
		String url = shadowOf(web).getLastLoadedUrl();
		// Slide 0 loads the server's /page/activity page into the WebView.
		assertTrue(url.endsWith("/page/activity"));
		// the page's share button, as its script calls the app (Robolectric runs no JavaScript)
		Matcher share = Pattern.compile("var share = (\\{.*?\\});").matcher(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
		assertTrue(share.find());
		// WeChat must appear installed for the share to be sent to it.
		installWeChat();
		// The page's script reaches the app through the object registered as "android".
		Object android = shadowOf(web).getJavascriptInterface("android");
		Method button = android.getClass().getMethod("TtyhShareFriendClient", String.class);
		button.setAccessible(true);
		// Runs the share on another thread, as the WebView's bridge would, and waits for it to
		// return.
		Executors.newSingleThreadExecutor().submit(() -> button.invoke(android, share.group(1))).get(); // the WebView's bridge thread
		shadowOf(Looper.getMainLooper()).idle();
		// The page is paused and stopped, as when WeChat comes to the front. It resumes after
		// WeChat's answer screen finishes, and then it loads the success callback.
		page.pause().stop();
		waitUntil("WeChat's answer", next(WXEntryActivity.class)::isFinishing);
		page.restart().start().resume();
		assertEquals("javascript:TtyhShareCallbackSuccess()", shadowOf(web).getLastLoadedUrl());

		tapSlide(main, 1); // linkType 2, public task 4001
		SpAgentDetails details = next(SpAgentDetails.class);
		assertEquals("任务详情", text(details, R.id.title));
		// The details screen fetches task 4001 asynchronously, so the test waits for its title.
		waitUntil("the task", () -> text(details, R.id.tv_itemTitle).equals("夏日特惠：全场饮品第二杯半价"));

		tapSlide(main, 2); // linkType 3, charity list
		next(SpPublicBenefitActivity.class);
	}

	@Test
	public void kindTabOpensThatKindsList() {
		SpMainActivity main = loginSpreader(SPREADER, PASSWORD);
		// The second tab button opens the ad kinds grid.
		tap(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(1));
		GridView grid = main.findViewById(R.id.gridView);
		waitUntil("the kinds", () -> grid.getAdapter().getCount() > 1);
		// The first cell is all kinds, and real kinds start at position 1.
		assertEquals("全部分类", text(grid.getChildAt(0), R.id.tv));
		assertEquals("餐饮美食", text(grid.getChildAt(1), R.id.tv));
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		SpBaseListActivity list = next(SpBaseListActivity.class);
		waitUntil("rows", () -> rows(list) > 0);
		for (int p = 0; p < rows(list); p++)
			assertFalse(text(row(list, p), R.id.content_top).contains("耳机")); // doc 3004 is of kind 3
		// The list opens under the search title with the chosen kind preset in its filter.
		assertEquals(list.getString(R.string.sp_search_rp_title), text(list, R.id.title));
		assertEquals("餐饮美食", ((MyPullDowanMenuView) list.findViewById(R.id.myPullDowanMenuView)).chList.get(1).getText().toString());
	}

	@Test
	public void guestGetsTheLoginDialogInsteadOfGuardedPages() {
		// This button enters without an account, as a guest.
		click(launch(LoginIdentityActivity.class), R.id.btn_dy_noreg);
		SpMainActivity main = next(SpMainActivity.class);
		assertEquals(main.getString(R.string.app_name), text(main, R.id.title));
		// Each guarded entry must show the login dialog. It is dismissed before the next click so
		// each check sees a fresh one.
		for (int id : new int[] { R.id.btn_mine, R.id.btn_group, R.id.btn_special, R.id.wait_lin, R.id.going_lin, R.id.btn_benefit }) {
			click(main, id);
			assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
		// None of the guarded entries started a screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		click(main, R.id.btn_search); // open to guests, but not its tasks
		SpBaseListActivity list = next(SpBaseListActivity.class);
		waitUntil("rows", () -> rows(list) > 0);
		// A touch on a task row asks a guest to log in too, and starts nothing.
		drag(row(list, 0), 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
