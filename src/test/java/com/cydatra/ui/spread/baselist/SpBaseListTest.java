/*
 * Tests the spreader's task lists after tasks are published through the advertiser: searching,
 * filtering and switching to the grid, loading a second page, and the row actions, where a swipe
 * shows a row's buttons to share a public task, accept a group invitation, or decline or raise the
 * price of a special one. Toasts are reset before an action that must send nothing, so a null
 * lastToast shows no request was answered. The last two tests check the hints shown on window
 * focus and on the first switch to the grid, and that a returning user sees none.
 */
package com.cydatra.ui.spread.baselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.ui.spread.SpreaderTest;
import com.cydatra.view.ClueWindow;
import com.cydatra.view.MyPullDowanMenuView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** S4 and S6 to S9 from the task lists, and S16, the hints a new user sees there. */
public class SpBaseListTest extends SpreaderTest {

	/** Opens menu m of the filter bar and picks the entry so labelled. */
	static void filter(SpBaseListActivity list, int m, String label) {
		MyPullDowanMenuView menus = list.findViewById(R.id.myPullDowanMenuView);
		tap(menus.chList.get(m));
		ListView entries = list.findViewById(R.id.menu_list);
		// Settling lets the menu list lay out its entries before they are read.
		settle();
		// Every entry whose label matches exactly is clicked; afterwards the menu's button must
		// show that label.
		for (int i = 0; i < entries.getChildCount(); i++)
			if (text(entries.getChildAt(i), R.id.tvOrderby).equals(label))
				entries.performItemClick(entries.getChildAt(i), i, i);
		assertEquals(label, menus.chList.get(m).getText().toString());
		settle();
	}

	@Test
	public void searchFilterAndSwitchToTheGrid() {
		SpBaseListActivity list = openList(R.id.btn_search).get();
		tap(list.findViewById(R.id.title)); // opens the search bar
		search(list, "夏日特惠");
		assertTrue(rows(list) > 0);
		for (int p = 0; p < rows(list); p++)
			assertTrue(text(row(list, p), R.id.content_top).contains("夏日特惠"));

		search(list, "没有这样的任务"); // nothing matches: an empty list, no more to load
		assertEquals(0, rows(list));
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());

		// Clearing the search first makes the filter apply to every task.
		search(list, "");
		filter(list, 0, "等待领取");
		assertTrue(rows(list) > 0);
		String waiting = list.getString(R.string.sp_search_list_item_btn4);
		for (int p = 0; p < rows(list); p++)
			assertEquals(waiting, text(row(list, p), R.id.btn_image_status));

		tap(list.findViewById(R.id.btn_right));
		assertEquals(View.GONE, list.findViewById(R.id.listViewEx).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.main_pull_refresh_view).getVisibility());
		// The grid holds exactly as many tasks as the list.
		assertEquals(rows(list), ((GridView) list.findViewById(R.id.gridView1)).getAdapter().getCount());
	}

	@Test
	public void moreLoadsTheNextPage() {
		// Eleven group tasks are one more than the first page of 10.
		publish(2, "1", 11);
		SpBaseListActivity list = openList(R.id.btn_group).get();
		assertEquals(10, rows(list));
		// Scrolling to the last row lays out the footer, so it can be tapped.
		row(list, 9); // to the end, where 查看更多 shows
		settle();
		tap(list.findViewById(R.id.xlistview_footer_content));
		waitUntil("the next page", () -> rows(list) > 10);
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility()); // a short page: the end
		// The two pages together hold no task twice.
		assertEquals(list.norList.size(), list.norList.stream().map(i -> i.getAd_id()).distinct().count());
	}

	@Test
	public void claimAPublicTaskAndShareItToWeChat() {
		installWeChat();
		String id = publish(1, "200");
		ActivityController<SpBaseListActivity> c = openList(R.id.btn_search);
		SpBaseListActivity list = c.get();
		// The newest task comes first in the public list.
		assertEquals(id, list.norList.get(0).getAd_id());
		assertEquals("0", text(row(list, 0), R.id.content_bottom_send));

		// The swipe shows the row's buttons; button1 shares the task.
		swipe(row(list, 0));
		tap(row(list, 0).findViewById(R.id.button1));
		waitUntil("the share popup", () -> shownPopup() != null);
		assertTrue(text(shownPopup().getContentView(), R.id.ad_text).startsWith("分享《新店开业"));
		ShadowToast.reset();
		tap(shownPopup().getContentView().findViewById(R.id.cancel)); // changed my mind: nothing is reported
		// A pause and resume of the list after the popup still reports nothing.
		c.pause().resume();
		settle();
		assertNull(lastToast());

		swipe(row(list, 0));
		tap(row(list, 0).findViewById(R.id.button1));
		share(c, R.id.weixin);
		assertEquals("分享成功，获得0.60元红包", lastToast());
		// The send count goes from 0 to 1 and the status changes to the sp_search_list_item_btn3
		// text.
		waitUntil("the share counted", () -> text(row(list, 0), R.id.content_bottom_send).equals("1"));
		assertEquals(list.getString(R.string.sp_search_list_item_btn3), text(row(list, 0), R.id.btn_image_status));
	}

	@Test
	public void acceptAGroupInvitationInTheGridAndShareItToQQ() {
		publish(2, "1");
		ActivityController<SpBaseListActivity> c = openList(R.id.btn_group);
		SpBaseListActivity list = c.get();
		assertEquals("0", text(row(list, 0), R.id.content_bottom_send));
		tap(list.findViewById(R.id.btn_right)); // to the grid (no hint: not the device's first login)
		GridView grid = list.findViewById(R.id.gridView1);
		settle();
		tap(grid.getChildAt(0).findViewById(R.id.checkbox)); // opens the cell's drawer
		tap(grid.getChildAt(0).findViewById(R.id.button2));
		share(c, R.id.QQ);
		assertEquals("分享成功，获得0.60元红包", lastToast());
		tap(list.findViewById(R.id.btn_right)); // back to the list
		// The count is read in the list view, after leaving the grid.
		waitUntil("the share counted", () -> text(row(list, 0), R.id.content_bottom_send).equals("1"));
	}

	@Test
	public void declineASpecialInvitationWithAReason() {
		publish(3, "1");
		SpBaseListActivity list = openList(R.id.btn_special).get();
		swipe(row(list, 0));
		tap(row(list, 0).findViewById(R.id.button1));
		ShadowToast.reset();
		tap(shownPopup().getContentView().findViewById(R.id.tv_delete)); // closed unsent
		settle();
		assertNull(shownPopup());
		assertNull(lastToast());

		swipe(row(list, 0));
		tap(row(list, 0).findViewById(R.id.button1));
		// The second tap opens the reason popup; a reason filled in and confirmed declines the
		// task.
		PopupWindow input = shownPopup();
		((EditText) input.getContentView().findViewById(R.id.et_reason)).setText("这周没有时间");
		tap(input.getContentView().findViewById(R.id.btn_ok));
		waitUntil("declined", () -> "已拒绝该任务".equals(lastToast()));

		swipe(row(list, 0)); // accepting it now is refused by the server
		tap(row(list, 0).findViewById(R.id.button3));
		waitUntil("refused", () -> "您已拒绝该任务".equals(lastToast()));
	}

	@Test
	public void askForAPriceRaiseOnASpecialInvitation() {
		publish(3, "1");
		SpBaseListActivity list = openList(R.id.btn_special).get();
		// Before asking, the row carries the group list tag.
		assertEquals(list.getString(R.string.sp_group_list_item_tag), text(row(list, 0), R.id.btn_image_status));
		swipe(row(list, 0));
		tap(row(list, 0).findViewById(R.id.button2));
		ShadowToast.reset();
		tap(shownPopup().getContentView().findViewById(R.id.btn_ok)); // no amount: nothing is sent
		settle();
		assertNull(shownPopup());
		assertNull(lastToast());

		swipe(row(list, 0));
		tap(row(list, 0).findViewById(R.id.button2));
		View markUp = shownPopup().getContentView();
		((EditText) markUp.findViewById(R.id.et_money)).setText("5");
		((EditText) markUp.findViewById(R.id.et_reason)).setText("我的粉丝多");
		tap(markUp.findViewById(R.id.btn_ok));
		waitUntil("asked", () -> "抬价申请已提交，请等待商家确认".equals(lastToast()));
		// The row then shows the special list tag and hides the raise button, so a raise cannot be
		// asked for twice.
		waitUntil("pending", () -> text(row(list, 0), R.id.btn_image_status).equals(list.getString(R.string.sp_special_list_item_tag)));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.button2).getVisibility());
	}

	@Test
	public void aNewUserSeesTheSearchSwipeAndUpSlideHintsOnce() {
		ActivityController<SpBaseListActivity> c = openList(R.id.btn_search);
		// Gaining window focus shows the first hint; its tap area steps from the first image to
		// the second, then closes it.
		c.windowFocusChanged(true);
		ClueWindow hint = (ClueWindow) shownPopup();
		View image = hint.getContentView().findViewById(R.id.rl_image);
		assertEquals(R.drawable.sy_sss1, shadowOf(image.getBackground()).getCreatedFromResId());
		tap(hint.getContentView().findViewById(R.id.v_bnt));
		assertEquals(R.drawable.sy_zh, shadowOf(image.getBackground()).getCreatedFromResId());
		tap(hint.getContentView().findViewById(R.id.v_bnt));
		assertNull(shownPopup());

		tap(c.get().findViewById(R.id.btn_right)); // to the grid
		// The first switch to the grid shows the up-slide hint.
		ClueWindow up = (ClueWindow) shownPopup();
		assertEquals(R.drawable.sy_sh, shadowOf(up.getContentView().findViewById(R.id.rl_image).getBackground()).getCreatedFromResId());
		tap(up.getContentView().findViewById(R.id.v_bnt));
		assertNull(shownPopup());

		tap(c.get().findViewById(R.id.btn_right));
		tap(c.get().findViewById(R.id.btn_right));
		// Switching back and forth and a new focus bring no hint back.
		c.windowFocusChanged(false).windowFocusChanged(true);
		assertNull(shownPopup()); // each hint once
	}

	@Test
	public void aReturningUserSeesNoHints() {
		MyApplication.get().setFirst_login(false); // someone logged in on this device before
		ActivityController<SpBaseListActivity> c = openList(R.id.btn_search);
		c.windowFocusChanged(true);
		tap(c.get().findViewById(R.id.btn_right));
		assertNull(shownPopup());
	}
}
