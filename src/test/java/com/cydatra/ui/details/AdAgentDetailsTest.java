/*
 * Checks the advertiser's task details screen. Each test starts as the advertiser, opens a task
 * list, touches a row and takes the AdAgentDetails it started with next, then waits for the
 * replies before asserting on the views. The first test covers the rules, the statistics, the
 * takers' strip and the preview link of a group task. The second has a raise asked first, refuses
 * it on the details, and hands the details' result back to the list so that it reloads.
 */
package com.cydatra.ui.details;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.config.Const;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.AdvertiserTest;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** D6 a task's details and D7 a price raise refused there. */
public class AdAgentDetailsTest extends AdvertiserTest {

	@Test
	public void myTaskDetailsShowRulesStatsParticipantsAndPreview() {
		AdMainActivity main = startAsAdvertiser();
		AdBaseListActivity mine = taskList(main, R.id.btn_mine);
		ListView lv = mine.findViewById(R.id.listViewEx);
		filter(mine, Const.MenuType.ZHONGLEI, 2);
		settle(); // the filter's reply first, so that it can't come after the search's
		search(mine.findViewById(R.id.edit), "夏日");
		// Exactly one row has to match both the filter and the keyword, so row 0 below is the
		// group task.
		waitUntil("the group task", () -> rows(lv) == 1);
		touch(row(lv, 0));
		AdAgentDetails details = next(AdAgentDetails.class);
		// The strip's first child holds one view per taker, each with an avatar image and a
		// nickname.
		ViewGroup people = (ViewGroup) ((ViewGroup) details.findViewById(R.id.hsv_group)).getChildAt(0);
		// Statistics and takers are both waited for, so the assertions below never read views that
		// are still empty.
		waitUntil("the details", () -> text(details, R.id.tv_yudu1).startsWith("阅读数") && people.getChildCount() == 2);

		assertEquals("群任务详情", text(details, R.id.title));
		assertEquals("正在进行", text(details, R.id.tv_bigFontShow));
		// The range is relative to the run's own day D, from D-1 to D+12, both formatted by day.
		assertEquals("有效期：" + day(-1) + " 至 " + day(12), text(details, R.id.tv_content1_youXiaoQi));
		assertEquals("年龄：22-28岁", text(details, R.id.tv_nianlin));
		assertEquals("性别：不限", text(details, R.id.tv_xingbie));
		assertEquals("地区：不限", text(details, R.id.tv_diqu));
		assertEquals("级别：1星", text(details, R.id.tv_xinji));
		assertEquals("人数上限:1人", text(details, R.id.tv_renshu));
		assertEquals("阅读数：6", text(details, R.id.tv_yudu1));
		assertEquals("转发数：2", text(details, R.id.tv_zhuanfa1));
		assertEquals("成本值：1.20", text(details, R.id.tv_gongxian1));
		assertEquals("晨曦小吴", text(people.getChildAt(0), R.id.tv_txt));
		assertEquals("晨曦小周", text(people.getChildAt(1), R.id.tv_txt));

		// only the spreader who took the task can be tipped
		people.getChildAt(0).findViewById(R.id.iv_image).performClick();
		// The first tap must start nothing, so next picks up only the screen started by the second
		// avatar, whose dy_userId extra must be ZHOU.
		people.getChildAt(1).findViewById(R.id.iv_image).performClick();
		assertEquals(ZHOU, next(SpAgentDetailsReward.class).getIntent().getStringExtra("dy_userId"));
		click(details, R.id.llt_lookUrl);
		// Only the end of the path is checked, so the host part of the URL may differ.
		assertTrue(loadedUrl(next(DetailWebActivity.class)).endsWith("/task/4312"));
	}

	@Test
	public void priceRaiseIsRefusedOnTheSpecialTaskDetails() {
		AdMainActivity main = startAsAdvertiser();
		// The raise is asked before the advertiser opens the special list, so the list already
		// shows it as pending.
		asksRaise(WU, "5312", "0.8");
		AdBaseListActivity special = taskList(main, R.id.btn_special);
		ListView sl = special.findViewById(R.id.listViewEx);
		touch(askedRow(sl));
		AdAgentDetails details = next(AdAgentDetails.class);
		ViewGroup people = (ViewGroup) ((ViewGroup) details.findViewById(R.id.hsv_group)).getChildAt(0);
		waitUntil("the invitation", () -> people.getChildCount() == 1);
		assertEquals("特邀任务详情", text(details, R.id.title));
		assertEquals("抬价待定", text(details, R.id.tv_bigFontShow));
		assertEquals("单价：0.50元", text(details, R.id.tv_danjia));
		assertEquals("晨曦小吴", text(people.getChildAt(0), R.id.tv_txt));
		assertEquals(View.VISIBLE, details.findViewById(R.id.llt_bootBntBac2).getVisibility());

		click(details, R.id.tv_bnt_no);
		// The details close themselves once the refusal is answered, so isFinishing marks the
		// reply.
		waitUntil("the answer", details::isFinishing);
		assertEquals("已拒绝抬价", lastToast());
		// The list reloads only when it gets the details' result, which returnResult hands over
		// here.
		returnResult(special, details);
		// Both conditions must hold, so a list that shows the new state but still keeps a pending
		// row does not pass.
		waitUntil("the reload", () -> invitation(sl).containsValue("抬价拒绝") && !invitation(sl).containsValue("抬价待定"));
	}

	/**
	 * Shifts the current time by whole days in long arithmetic, so offset 12 gives 1,036,800,000
	 * ms with no int overflow, and formats it as yyyy-MM-dd in the default time zone.
	 */
	static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}
}
