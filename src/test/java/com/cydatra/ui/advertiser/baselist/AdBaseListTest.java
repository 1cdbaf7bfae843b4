/*
 * Exercises the advertiser's task lists opened from the home screen: the my-tasks list with its
 * kind filter, grid view, search and costs link; the group list's count and badge; and the special
 * list's badges and details screen. It also covers accepting a price raise that a spreader
 * requested over the server.
 */
package com.cydatra.ui.advertiser.baselist;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.config.Const;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.AdvertiserTest;
import com.cydatra.ui.advertiser.costs.AdMyCostsActivity;
import com.cydatra.ui.details.AdAgentDetails;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** D4 my, group and special task lists, and D7 from the special list. */
public class AdBaseListTest extends AdvertiserTest {

	@Test
	public void myGroupAndSpecialListsShowTheTasksWithTheirStatus() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		AdBaseListActivity mine = taskList(main, R.id.btn_mine);
		ListView lv = mine.findViewById(R.id.listViewEx);
		assertEquals("我的任务", text(mine, R.id.title));
		assertEquals("我的消费", text(mine, R.id.right));
		// Every badge on the my-tasks list must be one of the two run states.
		assertTrue(Arrays.asList("正在进行", "任务结束").containsAll(texts(lv, R.id.btn_image_status)));

		filter(mine, Const.MenuType.ZHONGLEI, 2);
		// The list shows only its first page, so the expected count is the server's group total
		// capped at ten. The wait proves that option 2 of the kind menu selects exactly those
		// group rows.
		int groups = Math.min(10, tasks(2));
		waitUntil("the group filter", () -> rows(lv) == groups && texts(lv, R.id.content_top).contains("夏日特惠：全场饮品第二杯半价"));
		click(mine, R.id.btn_right);
		GridView grid = mine.findViewById(R.id.gridView1);
		// btn_right swaps the list for the grid, which must hold the same number of group rows.
		assertEquals(View.GONE, lv.getVisibility());
		assertEquals(groups, grid.getAdapter().getCount());
		search(mine.findViewById(R.id.edit), "没有这个任务");
		waitUntil("the empty search", () -> grid.getAdapter().getCount() == 0);
		click(mine, R.id.right);
		next(AdMyCostsActivity.class);
		// Opening the costs from the title bar closes this list.
		assertTrue(mine.isFinishing());

		AdBaseListActivity group = taskList(main, R.id.btn_group);
		ListView gl = group.findViewById(R.id.listViewEx);
		assertEquals("群任务", text(group, R.id.title));
		assertEquals(groups, rows(gl));
		assertEquals("正在进行", text(rowShowing(gl, R.id.content_top, "夏日特惠：全场饮品第二杯半价"), R.id.btn_image_status));

		AdBaseListActivity special = taskList(main, R.id.btn_special);
		ListView sl = special.findViewById(R.id.listViewEx);
		assertEquals(Math.min(10, tasks(3)), rows(sl));
		assertTrue(Arrays.asList("等待领取", "抬价待定", "抬价拒绝", "抬价通过").containsAll(texts(sl, R.id.btn_image_status)));
		touch(scrollTo(sl, 0));
		AdAgentDetails details = next(AdAgentDetails.class);
		// The details screen learns through the type extra that it came from the special list.
		assertEquals(Const.ListType.AD_SPECIAL, details.getIntent().getSerializableExtra("type"));
	}

	@Test
	public void priceRaiseIsAcceptedFromTheSpecialList() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		asksRaise(ZHOU, "5311", "0.9");
		ListView sl = taskList(main, R.id.btn_special).findViewById(R.id.listViewEx);
		// The count is taken before accepting, since an accepted raise drops the row from this
		// list.
		int before = rows(sl);
		View asked = askedRow(sl);
		assertEquals(View.VISIBLE, asked.findViewById(R.id.button1).getVisibility());
		rowButton(asked, R.id.button1);
		waitUntil("the row to go", () -> rows(sl) == before - 1);
		assertEquals("已同意抬价", lastToast());
		// A freshly opened special list shows the invitation with the accepted badge and none
		// pending. The server then holds the raised price for record 5311 as 0.90.
		Map<Integer, String> after = invitation(taskList(main, R.id.btn_special).findViewById(R.id.listViewEx));
		assertTrue(after.containsValue("抬价通过") && !after.containsValue("抬价待定"));
		assertEquals("0.90", new JSONObject(post("/psa/queryDyRecordDocument.do", "ad", "2001", "record_id", "5311")).getString("reward_price"));
	}
}
