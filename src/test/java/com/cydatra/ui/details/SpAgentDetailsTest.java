/*
 * Exercises the spreader's task details screen opened from a task list. Each test opens a list
 * into the shared list field, opens a row's details as an ActivityController and acts on the
 * screen. When the screen closes with result 10, backToList passes that result to the list by hand
 * so the list reloads. The tests cover the shown fields and preview, claiming and sharing,
 * accepting, declining or asking a raise on an invitation, repeated shares of an own task, and the
 * no-WeChat and cancel paths. list must be set before details or backToList is used.
 */
package com.cydatra.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.cydatra.R;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.spread.SpreaderTest;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** S5 and the details paths of S6 to S10: a task's details screen, opened from a task list. */
public class SpAgentDetailsTest extends SpreaderTest {

	static final String SUMMER = "夏日特惠：全场饮品第二杯半价"; // public task 4001, which the spreader took

	SpBaseListActivity list;

	/** Taps row p and opens the details screen it starts. */
	ActivityController<SpAgentDetails> details(int p) {
		drag(row(list, p), 0);
		// The controller is kept rather than only the activity, so a test can drive the screen's
		// lifecycle, as the cancel test does with pause and resume.
		ActivityController<SpAgentDetails> c = nextController(SpAgentDetails.class);
		// The title stays empty until the task's reply arrives, so a non-empty title marks the
		// screen as loaded.
		waitUntil("the details", () -> !text(c.get(), R.id.tv_itemTitle).isEmpty());
		return c;
	}

	/** The details screen closed with result 10, which the list takes to reload. */
	void backToList(SpAgentDetails d) {
		waitUntil("the details closed", d::isFinishing);
		assertEquals(10, shadowOf(d).getResultCode());
		// The result is not routed to the list on its own; receiveResult feeds the details'
		// intent, code and data into the list.
		shadowOf(list).receiveResult(d.getIntent(), 10, shadowOf(d).getResultIntent());
	}

	@Test
	public void detailsShowTheTaskAndPreviewTheOriginal() {
		list = openList(R.id.btn_search).get();
		search(list, SUMMER);
		SpAgentDetails d = details(find(list, SUMMER)).get();
		assertEquals("任务详情", text(d, R.id.title));
		assertEquals(SUMMER, text(d, R.id.tv_itemTitle));
		assertEquals("美味餐厅", text(d, R.id.tv_nick));
		assertEquals("地区：不限", text(d, R.id.tv_diqu));
		assertEquals("年龄：不限", text(d, R.id.tv_nianlin));
		assertTrue(text(d, R.id.tv_xingbie).endsWith("不限"));

		click(d, R.id.llt_lookUrl);
		WebView web = next(DetailWebActivity.class).findViewById(R.id.web);
		// The loaded URL is also the failure message, so a failure shows what was loaded.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/task/4001"));
	}

	@Test
	public void claimFromTheDetailsShareToMomentsAndTheListReloads() {
		installWeChat();
		publish(1, "200");
		list = openList(R.id.btn_search).get();
		ActivityController<SpAgentDetails> c = details(0);
		// An unclaimed public task offers claiming and sharing as one button.
		assertEquals("领取并分享", text(c.get(), R.id.tv_report));
		assertEquals("等待领取", text(c.get(), R.id.tv_bigFontShow));
		click(c.get(), R.id.tv_report);
		share(c, R.id.weixin_friend);
		assertEquals("分享成功，获得0.60元红包", lastToast());
		backToList(c.get());
		// The send count of row 0 reaching 1 shows that the list reloaded after the result, not
		// only that the share succeeded.
		waitUntil("the list reloaded", () -> text(row(list, 0), R.id.content_bottom_send).equals("1"));
	}

	@Test
	public void acceptASpecialInvitationFromTheDetailsAndShareToQzone() {
		publish(3, "1");
		list = openList(R.id.btn_special).get();
		ActivityController<SpAgentDetails> c = details(0);
		assertEquals("特邀任务详情", text(c.get(), R.id.title));
		assertEquals("等待领取", text(c.get(), R.id.tv_bigFontShow));
		click(c.get(), R.id.tv_bnt_yes);
		share(c, R.id.QQ_ZONE);
		assertEquals("分享成功，获得0.60元红包", lastToast());
		backToList(c.get());
	}

	@Test
	public void declineOrAskARaiseFromTheDetailsThenBackToTheList() {
		publish(3, "1", 2);
		list = openList(R.id.btn_special).get();
		SpAgentDetails d = details(0).get();
		// Declining opens a popup for a reason, which is filled in before OK.
		click(d, R.id.tv_bnt_no);
		((EditText) shownPopup().getContentView().findViewById(R.id.et_reason)).setText("不感兴趣");
		tap(shownPopup().getContentView().findViewById(R.id.btn_ok));
		waitUntil("declined", () -> "已拒绝该任务".equals(lastToast()));
		backToList(d);

		d = details(1).get();
		assertTrue(d.findViewById(R.id.tv_markup).isShown());
		click(d, R.id.tv_markup);
		// Toasts are cleared, so the assertNull below proves that an OK with no amount produced no
		// toast at all.
		ShadowToast.reset();
		tap(shownPopup().getContentView().findViewById(R.id.btn_ok)); // no amount: nothing is sent
		settle();
		assertNull(lastToast());
		// The screen stays open, so the empty request was neither sent nor answered.
		assertFalse(d.isFinishing());
		// The raise popup is opened again, and this time an amount of 0.8 goes in before OK.
		click(d, R.id.tv_markup);
		((EditText) shownPopup().getContentView().findViewById(R.id.et_money)).setText("0.8");
		tap(shownPopup().getContentView().findViewById(R.id.btn_ok));
		waitUntil("asked", () -> "抬价申请已提交，请等待商家确认".equals(lastToast()));
		backToList(d);
	}

	@Test
	public void shareAnOwnTaskAgainThroughEveryTarget() {
		installWeChat();
		list = openList(R.id.btn_mine).get();
		search(list, SUMMER);
		// The send count before the loop is the base for the final check.
		String before = text(details(find(list, SUMMER)).get(), R.id.tv_fasong);
		// The details are reopened for each target because every successful share closes them with
		// result 10.
		for (int target : new int[] { R.id.weixin, R.id.weixin_friend, R.id.QQ, R.id.QQ_ZONE, R.id.weibo }) {
			ActivityController<SpAgentDetails> c = details(find(list, SUMMER));
			assertEquals(View.VISIBLE, c.get().findViewById(R.id.llt_bootBntBac1).getVisibility());
			click(c.get(), R.id.tv_report);
			share(c, target);
			assertTrue(lastToast().startsWith("分享成功，获得"));
			backToList(c.get());
		}
		// Five targets and five shares, so the count must grow by exactly 5.
		assertEquals(Integer.parseInt(before) + 5, Integer.parseInt(text(details(find(list, SUMMER)).get(), R.id.tv_fasong)));
	}

	@Test
	public void withoutWeChatOrOnCancelNothingIsReported() {
		list = openList(R.id.btn_mine).get();
		search(list, SUMMER);
		ActivityController<SpAgentDetails> c = details(find(list, SUMMER));
		click(c.get(), R.id.tv_report);
		waitUntil("the share popup", () -> shownPopup() != null);
		// installWeChat was not called, so the WeChat target only shows a toast and starts no
		// activity.
		tap(shownPopup().getContentView().findViewById(R.id.weixin));
		assertEquals("未安装微信客户端！", lastToast());
		settle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		click(c.get(), R.id.tv_report);
		waitUntil("the share popup", () -> shownPopup() != null);
		tap(shownPopup().getContentView().findViewById(R.id.cancel));
		// Cancel closes the popup and sends nothing.
		assertNull(shownPopup());
		// Pausing and resuming, as on coming back from another app, must neither report a share
		// nor close the screen, so the last toast is still the earlier one.
		c.pause().resume();
		settle();
		assertFalse(c.get().isFinishing());
		assertEquals("未安装微信客户端！", lastToast());
	}
}
