/*
 * Tests the ranking screen opened from the spreader's main screen, whose two tabs each keep a
 * ranking ListView in center_layout, spreaders first and advertisers second. The tests read a
 * column of row texts from a list, check the figure label and order under every sort button, and
 * tap rows to open that person's profile in DyDetailActivity. list waits for a tab's rows before
 * handing the list out, and label takes the figure label from the first row.
 */
package com.cydatra.ui.spread.banklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.ui.advertiser.searchrp.DyDetailActivity;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.spread.myincome.SpreaderJobTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** S13: the spreader and advertiser rankings and the profiles opened from them. */
public class SpBankListJobsTest extends SpreaderJobTest {

	/** S13: both rankings list people by rank; a tap opens that spreader's or advertiser's profile and tasks. */
	@Test
	public void rankingsOfBothRolesOpenAProfile() {
		click(login(), R.id.btn_bank);
		SpBankListActivity ranks = next(SpBankListActivity.class);
		ListView dy = list(ranks, 0);
		assertEquals("总收益：", label(dy));
		List<String> names = column(dy, R.id.tv_name);
		assertTrue(names.size() > 4 && names.contains("王芳"));
		assertEquals(List.of("1", "2", "3"), column(dy, R.id.tv_bank).subList(0, 3));
		// Child 2 at position 2 is the second name of the column, so the list's first child is not
		// a ranked row.
		dy.performItemClick(dy.getChildAt(2), 2, 2);
		DyDetailActivity profile = next(DyDetailActivity.class);
		settle();
		assertEquals(names.get(1), text(profile, R.id.et_nickname));
		// A spreader's profile shows llt_box, an advertiser's llt_boxAd.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.llt_box).getVisibility());
		ListView tasks = profile.findViewById(R.id.lv_ad);
		assertFalse(column(tasks, R.id.content_top).isEmpty());
		touch(tasks.getChildAt(1));
		next(SpAgentDetails.class);

		click(ranks, R.id.btn_two);
		assertEquals(ranks.getString(R.string.sp_banklist_title2), text(ranks, R.id.title));
		ListView ad = list(ranks, 1);
		assertEquals("总成本：", label(ad));
		ad.performItemClick(ad.getChildAt(1), 1, 1);
		profile = next(DyDetailActivity.class);
		settle();
		assertEquals(column(ad, R.id.tv_name).get(0), text(profile, R.id.et_nickname));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.llt_boxAd).getVisibility());
		assertFalse(text(profile, R.id.et_connectName).isEmpty());
	}

	/** Each sort button asks for its own figure: the rows are labelled by it and ranked by it (none below zero), for both roles. */
	@Test
	public void eachSortLabelsAndRanksItsOwnFigure() {
		click(login(), R.id.btn_bank);
		SpBankListActivity ranks = next(SpBankListActivity.class);
		int[] radios = { R.id.radio_income, R.id.radio_rp, R.id.radio_read, R.id.radio_send };
		String[][] labels = { { "总收益：", "总任务：", "总阅读：", "传播人数：" }, { "总成本：", "总任务：", "总阅读：", "传播人数：" } };
		for (int role = 0; role < 2; role++) {
			click(ranks, role == 0 ? R.id.btn_one : R.id.btn_two);
			ListView list = list(ranks, role);
			// Going from the last button to the first makes every click change the sort, the first
			// button included.
			for (int i = 3; i >= 0; i--) {
				// The sort buttons are looked up in the list's own parent, so each tab uses its
				// own set.
				click(((View) list.getParent()).findViewById(radios[i]));
				assertEquals(labels[role][i], label(list));
				List<Double> figures = new ArrayList<>();
				for (String s : column(list, R.id.tv_last)) {
					assertFalse(s, s.contains("-"));
					// The figure follows the label, e.g. "总任务：12" gives 12.0; a minus sign fails
					// before parsing.
					figures.add(Double.parseDouble(s.substring(labels[role][i].length())));
				}
				// Each figure must be no smaller than the next, so equal figures are allowed.
				for (int k = 1; k < figures.size(); k++)
					assertTrue(figures.toString(), figures.get(k - 1) >= figures.get(k));
			}
		}
		// 标题勾选时显示遮罩，点遮罩收起
		((CheckBox) ranks.findViewById(R.id.title)).setChecked(true);
		assertEquals(View.VISIBLE, ranks.findViewById(R.id.bg_rel).getVisibility());
		click(ranks, R.id.bg_rel);
		assertEquals(View.GONE, ranks.findViewById(R.id.bg_rel).getVisibility());
	}

	/** The ranking list of tab i (0 spreaders, 1 advertisers), once its rows have come. */
	static ListView list(SpBankListActivity ranks, int i) {
		ViewGroup center = ranks.findViewById(R.id.center_layout);
		// The wait needs tab i's page to exist and its list to hold more than one name.
		waitUntil("ranking " + i, () -> center.getChildCount() > i && column(center.getChildAt(i).findViewById(R.id.listViewEx), R.id.tv_name).size() > 1);
		return center.getChildAt(i).findViewById(R.id.listViewEx);
	}

	/** The label of the figure the rows show (all rows share it). */
	static String label(ListView list) {
		String first = column(list, R.id.tv_last).get(0);
		// The label runs up to and including the full-width colon; without one, indexOf gives -1
		// and the label is empty.
		return first.substring(0, first.indexOf('：') + 1);
	}
}
