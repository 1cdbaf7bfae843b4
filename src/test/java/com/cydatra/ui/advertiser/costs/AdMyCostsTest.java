/*
 * Tests the shop's cost screens: the summary with its five latest records and the way on to the
 * detail list, then the detail list's status filter, search and total. For the guest it checks
 * that the link to the detail list shows only when there are at least five records.
 */
package com.cydatra.ui.advertiser.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.config.Const;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.view.MyPullDowanMenuView;

import org.junit.Test;

/** D9: the costs summary (AdMyCostsActivity) and the cost detail list (AdMyCostsDetailListActivity). */
public class AdMyCostsTest extends AdMoneyTest {

	/** Opens a filter menu and taps the option with that label. */
	static void pick(AdMyCostsDetailListActivity list, Object menu, String label) {
		for (CheckBox box : ((MyPullDowanMenuView) list.findViewById(R.id.myPullDowanMenuView)).chList)
			if (box.getTag() == menu) box.performClick();
		ListView options = list.findViewById(R.id.menu_list);
		for (int i = 0; i < options.getCount(); i++) {
			// Each option view is built fresh from the adapter, with no convertView, so its label
			// can be searched. Every option whose view contains label is clicked, not just the
			// first.
			View option = options.getAdapter().getView(i, null, options);
			if (find(option, label) != null) options.performItemClick(option, i, i);
		}
	}

	/** Home -> costs: figures and the 5 latest records; "查看更多" -> the detail list, filtered, searched; -> my tasks. */
	@Test
	public void costsSummaryLeadsToTheFilteredDetailList() {
		click(loginAdvertiser(SHOP, PASSWORD), R.id.btn_income);
		AdMyCostsActivity costs = next(AdMyCostsActivity.class);
		waitUntil("the 5 latest records", () -> records(costs, R.id.listview).size() == 5);
		waitUntil("the summary", () -> text(costs, R.id.all_income).contains("."));
		// rp_count counts all records, so it is at least the five listed.
		assertTrue(Integer.parseInt(text(costs, R.id.rp_count)) >= 5);
		String total = text(costs, R.id.all_income);

		click(costs, R.id.xlistview_footer_content);
		assertTrue(costs.isFinishing());
		AdMyCostsDetailListActivity list = next(AdMyCostsDetailListActivity.class);
		// Once every record is loaded, the detail list's total must match the summary's total.
		waitUntil("every record and their total", () -> total.equals(text(list, R.id.tv_inf)));
		assertTrue(records(list, R.id.listViewEx).size() >= 5);

		pick(list, Const.MenuType.STATUS, "任务结束");
		waitUntil("the ended task only", () -> records(list, R.id.listViewEx).size() == 1);
		assertTrue(records(list, R.id.listViewEx).get(0).contains("情人节玫瑰预订八折"));

		// A search that matches nothing empties the list and its total.
		search(list.findViewById(R.id.edit), "没有这个任务");
		waitUntil("an empty list", () -> records(list, R.id.listViewEx).isEmpty());
		// The total falls back to 0.00 when nothing matches.
		assertEquals("0.00", text(list, R.id.tv_inf));

		click(list, R.id.right);
		// The title bar's right button opens the task list and closes this one.
		assertEquals(AdBaseListActivity.class.getName(), started());
		assertTrue(list.isFinishing());
	}

	/** The guest may open the costs (not guarded); with fewer than 5 records the way to the detail list is hidden. */
	@Test
	public void fewerThanFiveRecordsHideTheDetailList() {
		click(launch(LoginIdentityActivity.class), R.id.btn_ad_noreg);
		click(next(AdMainActivity.class), R.id.btn_income);
		AdMyCostsActivity costs = next(AdMyCostsActivity.class);
		waitUntil("the summary", () -> text(costs, R.id.all_income).contains("."));
		// Settling first makes the record count final before the footer's visibility is compared.
		settle();
		int rows = records(costs, R.id.listview).size();
		// Fewer than 5 records expects GONE and 5 or more expects VISIBLE; 3 records, for example,
		// must hide the footer.
		assertEquals(rows < 5 ? View.GONE : View.VISIBLE, costs.findViewById(R.id.xlistview_footer_content).getVisibility());
	}
}
