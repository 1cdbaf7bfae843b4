/*
 * Checks tipping a spreader from the advertiser's task details. The helpers chain the advertiser's
 * task list, a task's details and a tap on a taker's avatar into SpAgentDetailsReward, and each
 * waits for its screen's data. The money test reads both balances before and after the tip and
 * expects exactly 5 to move. The second test checks the guards: no tip box on a running task,
 * nothing started for a non-taker, and a refused amount that leaves the box open.
 */
package com.cydatra.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.cydatra.R;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.advertiser.costs.AdMoneyTest;
import com.cydatra.ui.spread.SpMainActivity;

import org.junit.Test;

/** D11: the advertiser tips a spreader who took a task (AdAgentDetails -> SpAgentDetailsReward). */
public class SpAgentDetailsRewardTest extends AdMoneyTest {

	/** Home -> my tasks -> a task's details. */
	static AdAgentDetails details(AdBaseListActivity myTasks, String task) {
		touch(row(myTasks, task));
		return next(AdAgentDetails.class);
	}

	/** Taps a spreader's avatar in the takers' strip of the details. */
	static void tapTaker(AdAgentDetails details, String nick) {
		View strip = details.findViewById(R.id.hsv_group);
		// Takers arrive after the details load, so the nickname view is waited for, and then the
		// image view under the same parent gets the click.
		waitUntil("the takers", () -> find(strip, nick) != null);
		((View) find(strip, nick).getParent()).findViewById(R.id.iv_image).performClick();
	}

	static SpAgentDetailsReward reward(AdBaseListActivity myTasks, String task, String nick) {
		tapTaker(details(myTasks, task), nick);
		SpAgentDetailsReward reward = next(SpAgentDetailsReward.class);
		// The reward screen fills in the nickname only after its own request, so a match shows
		// that the figures below are loaded.
		waitUntil("the spreader's figures", () -> nick.equals(text(reward, R.id.tv_nick)));
		return reward;
	}

	static AdBaseListActivity myTasks(AdMainActivity main) {
		click(main, R.id.btn_mine);
		return next(AdBaseListActivity.class);
	}

	/**
	 * Logs in as TAKER, opens the center tab and parses the income text. It is called before and
	 * after the tip, so the difference is the amount that moved.
	 */
	static double spreaderBalance() {
		SpMainActivity main = loginSpreader(TAKER, PASSWORD);
		tab(main, 2);
		waitUntil("the spreader's center", () -> TAKER_NICK.equals(text(main, R.id.tv_nick)));
		return money(text(main, R.id.iv_income));
	}

	/** My tasks -> the ended task -> a taker's avatar: an empty tip is refused, 5 yuan moves and locks the box. */
	@Test
	public void tipMovesMoneyFromTheAdvertiserToTheSpreader() {
		double spreaderBefore = spreaderBalance();
		AdMainActivity main = loginAdvertiser(SHOP, PASSWORD);
		tab(main, 2);
		double shopBefore = accountBalance(main);

		SpAgentDetailsReward reward = reward(myTasks(main), "情人节玫瑰预订八折", TAKER_NICK);
		assertEquals("任务结束", text(reward, R.id.tv_bigFontShow));
		assertEquals(View.VISIBLE, reward.findViewById(R.id.llt_xiaoFei).getVisibility());
		click(reward, R.id.tv_bnt_daSuan);
		assertEquals("打赏金额不能为空", lastToast());
		type(reward, R.id.et_xiaoFei, "5");
		click(reward, R.id.tv_bnt_daSuan);
		// A tip that goes through refills the field with two decimals, so 5 becomes 5.00, and the
		// submit button is hidden.
		waitUntil("the tip locked in", () -> "5.00".equals(text(reward, R.id.et_xiaoFei)));
		assertEquals(View.GONE, reward.findViewById(R.id.tv_bnt_daSuan).getVisibility());
		assertEquals(2, ((ViewGroup) reward.findViewById(R.id.llt_star)).getChildCount()); // the spreader's grade

		// Balances are compared within 0.001, which is enough for two-decimal amounts held as
		// doubles.
		assertEquals(shopBefore - 5, accountBalance(main), 0.001);
		assertEquals(spreaderBefore + 5, spreaderBalance(), 0.001);
	}

	/**
	 * A running task shows no tip box; a spreader who has not taken the task opens nothing; a tip
	 * the server refuses is told and leaves the box open.
	 */
	@Test
	public void tipOnlyForTakersOfEndedTasksAndARefusalLeavesItOpen() {
		AdBaseListActivity myTasks = myTasks(loginAdvertiser(SHOP, PASSWORD));
		SpAgentDetailsReward running = reward(myTasks, "母亲节康乃馨送到家", TAKER_NICK);
		assertEquals("正在进行", text(running, R.id.tv_bigFontShow));
		assertEquals(View.GONE, running.findViewById(R.id.llt_xiaoFei).getVisibility());

		AdAgentDetails invited = details(myTasks, "开业花篮预订");
		// It is called once before the tap, so the assertNull below sees only what tapping a
		// non-taker started.
		started();
		tapTaker(invited, TAKER_NICK);
		assertNull(started());

		SpAgentDetailsReward ended = reward(myTasks, "情人节玫瑰预订八折", "孙浩");
		type(ended, R.id.et_xiaoFei, "0");
		click(ended, R.id.tv_bnt_daSuan);
		// 0 passes the empty check and is sent, so the refusal arrives later as a toast.
		waitUntil("the refusal", () -> "请输入正确的金额".equals(lastToast()));
		assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_bnt_daSuan).getVisibility());
		assertEquals(1, ((ViewGroup) ended.findViewById(R.id.llt_star)).getChildCount()); // refilled, not added to
	}
}
