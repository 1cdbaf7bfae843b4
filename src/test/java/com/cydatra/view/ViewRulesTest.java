/*
 * Exercises the custom views inside the screens that use them: ListViewEx paging and
 * pull-to-refresh, the city letter index, the bottom tab widget, and the photo clip round trip
 * through MyApplication. Each test drives the views with raw clicks and MotionEvents, then idles
 * the main looper or waits before checking, because the views react through posted work. Native
 * graphics mode gives real bitmaps for the crop check.
 */
package com.cydatra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydatra.AppTest;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.ui.advertiser.searchrp.SelectDocumentActivity;
import com.cydatra.ui.clippicture.ClipPictureActivity;
import com.cydatra.ui.person.SelectCityActivity;
import com.cydatra.ui.person.SpMyInfoActivity;
import com.cydatra.ui.spread.Fragment.KindFragment;
import com.cydatra.ui.spread.Fragment.SpMyCenterFragment;
import com.cydatra.ui.spread.SpMainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The views' rules the jobs rest on, each inside the screen that uses it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewRulesTest extends AppTest {

	@Test
	public void listFooterLoadsTheNextPageAndPullDownRefreshes() {
		loginAdvertiser("13700002501", PASSWORD); // 11 approved documents and one refused
		SelectDocumentActivity docs = launch(SelectDocumentActivity.class);
		ListViewEx list = docs.findViewById(R.id.listViewEx);
		// A full first page holds Config.every_count rows; the footer then fetches the rest, and a
		// drag down from the top reloads the first page.
		waitUntil("the first page", () -> rows(list) == Config.every_count);

		// Selecting the last row lays out the footer so it can be found and clicked.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View footer = list.findViewById(R.id.xlistview_footer_content);
		footer.performClick();
		waitUntil("the next page", () -> rows(list) == 11);
		assertEquals(View.GONE, footer.getVisibility()); // a short page ends the paging

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// One down at y 50, eighteen moves in 20-pixel steps to 400 and an up there make a
		// 350-pixel pull, with event times spread over 500 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 400; y += 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
		waitUntil("the first page again", () -> rows(list) == Config.every_count);
	}

	@Test
	public void letterIndexScrollsTheCitiesToThatLetter() {
		SelectCityActivity picker = launch(SelectCityActivity.class);
		ListView cities = picker.findViewById(R.id.list_view);
		waitUntil("the cities", () -> cities.getAdapter().getCount() > 0);
		MyLetterListView letters = picker.findViewById(R.id.myletterlistview);
		// The index has 27 equal bands, # then A to Z, so N is band 14 counting # as 0, and adding
		// 0.5 touches its centre, e.g. a 540-pixel view gives y = 14.5 × 20 = 290.
		float y = (14 + 0.5f) * letters.getHeight() / 27; // "N" in # A..Z
		long t = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The list jumps so that the first city under N is the top child.
		assertEquals("南京", ((TextView) cities.getChildAt(0).findViewById(R.id.name)).getText().toString());
		boolean shown = false;
		// The letter overlay sits in its own window, so it is searched among the window manager's
		// views.
		for (View v : windowViews(picker))
			shown |= v instanceof TextView && ((TextView) v).getText().toString().equals("N") && v.getVisibility() == View.VISIBLE;
		assertTrue(shown);
	}

	@Test
	public void bottomTabsSwitchTheMainScreensFragment() {
		SpMainActivity main = loginSpreader(SPREADER, PASSWORD);
		MyTabWidget tabs = main.findViewById(R.id.tab_widget);
		// Tab child 1 shows KindFragment and child 2 the my-center fragment, which also marks that
		// tab selected.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownFragment(main) instanceof KindFragment);
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownFragment(main) instanceof SpMyCenterFragment);
		assertTrue(tabs.getChildAt(2).isSelected());
	}

	@Test
	public void clippedPhotoComesBackAsBytesAndCancelBringsNone() {
		loginSpreader(SPREADER, PASSWORD);
		SpMyInfoActivity info = launch(SpMyInfoActivity.class);
		Intent ask = pickPhoto(info);
		ClipPictureActivity clip = launch(ClipPictureActivity.class, ask);
		ShadowActivity shadowClip = shadowOf(clip);
		// The clip screen asks for the camera on start, and that result is faked with a 300×200
		// bitmap.
		Intent camera = shadowClip.getNextStartedActivityForResult().intent;
		shadowClip.receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
		click(clip, R.id.btn_ok);
		assertEquals(Activity.RESULT_OK, shadowClip.getResultCode());
		// The clipped bytes wait in MyApplication until the asking screen takes them.
		assertNotNull(MyApplication.get().getResult_data());
		shadowOf(info).receiveResult(ask, shadowClip.getResultCode(), shadowClip.getResultIntent());
		assertNull(MyApplication.get().getResult_data()); // taken by the screen
		ImageView icon = info.findViewById(R.id.iv_ucIcon);
		// shown once uploaded: the photo clipped to its centre square
		waitUntil("the clipped icon", () -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 200
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight() == 200);

		ask = pickPhoto(info);
		clip = launch(ClipPictureActivity.class, ask);
		// Cancel finishes with RESULT_CANCELED, no intent, and nothing left in MyApplication.
		click(clip, R.id.btn_cancel);
		assertTrue(clip.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
		assertNull(shadowOf(clip).getResultIntent());
		assertNull(MyApplication.get().getResult_data());
		shadowOf(info).receiveResult(ask, Activity.RESULT_CANCELED, null); // the screen takes the cancel
	}

	/** The avatar's "take photo" in the picture popup, as a user picks it. */
	private static Intent pickPhoto(SpMyInfoActivity info) {
		// tv_ucIcon opens the picture popup; the popup is found among the window views and its
		// take-photo button is clicked.
		click(info, R.id.tv_ucIcon);
		for (View v : windowViews(info))
			if (v.findViewById(R.id.btn_take_photo) != null) v.findViewById(R.id.btn_take_photo).performClick();
		return shadowOf(info).getNextStartedActivityForResult().intent;
	}

	private static java.util.List<View> windowViews(Activity a) {
		// Views added through this activity's window manager include popups and overlay windows,
		// which findViewById on the activity cannot reach.
		return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
	}

	private static Fragment shownFragment(Activity main) {
		// Returns the one fragment that is not hidden: a second shown fragment fails the test, and
		// none gives null.
		Fragment shown = null;
		for (Fragment f : main.getFragmentManager().getFragments())
			if (!f.isHidden()) {
				assertNull("one fragment shown", shown);
				shown = f;
			}
		return shown;
	}
}
