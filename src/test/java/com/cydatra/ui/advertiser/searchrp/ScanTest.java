/*
 * Follows a public task from publish to takers. ScanActivity polls after the send, and each
 * spreader's claim is posted straight to the server by takes. ChangSpPerson opens on the first
 * taker and lists later ones on top. A second ScanActivity that finds takers must open only the
 * task list when its wait button is pressed before its delay ends.
 */
package com.cydatra.ui.advertiser.searchrp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.AdvertiserTest;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.advertiser.edit.AdMasterOrder;
import com.cydatra.ui.advertiser.edit.EditActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D5: after a public publish ScanActivity waits for takers and ChangSpPerson keeps listing them. */
public class ScanTest extends AdvertiserTest {

	@Test
	public void spreadersTakingAPublicTaskAreListedNewestFirst() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		// the send tab's path: an approved document -> AdMasterOrder (nobody checked) -> EditActivity
		rowButton(rowShowing(sendTab(main), R.id.content_top, "新店开业，凭券立减20元"), R.id.button4);
		AdMasterOrder order = next(AdMasterOrder.class);
		waitUntil("spreaders", () -> rows(order.findViewById(R.id.lvlist)) > 0);
		// Nobody is checked here, so the form opens as a public task.
		click(order, R.id.right);
		EditActivity edit = next(EditActivity.class);
		assertEquals("公开任务", text(edit, R.id.tv_dy_type));
		setDates(edit, 1);
		click(edit, R.id.tv_send);

		ScanActivity scan = next(ScanActivity.class);
		String task = scan.getIntent().getStringExtra("ad_id");
		// The counter leaving 0 shows that the first poll has answered.
		waitUntil("the first poll", () -> !text(scan, R.id.risenumber_textview).equals("0"));
		takes(ZHOU, task);
		ChangSpPerson taken = next(ChangSpPerson.class);
		assertEquals("跳转", lastToast());
		ListView lv = taken.findViewById(R.id.lv_list);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("晨曦小周", nick(lv, 0));
		assertEquals("22岁 IT", text(row(lv, 0), R.id.tv_ageAndJod));
		assertFalse(taken.findViewById(R.id.bnt_bott).isClickable());

		takes(WU, task);
		waitUntil("the second taker", () -> lv.getAdapter().getCount() == 2);
		// The second taker is now at row 0, so the list shows the newest first.
		assertEquals("晨曦小吴", nick(lv, 0));
		lv.performItemClick(row(lv, 0), 0, 0);
		assertEquals(WU, next(DyDetailActivity.class).getIntent().getStringExtra("user_id"));

		// takers found, then 查看任务 within the 2.5 s: the task list opens, the takers' list does not
		ScanActivity again = launch(ScanActivity.class, new Intent().putExtra("ad_id", task));
		waitUntil("the takers found", () -> again.findViewById(R.id.jie_image).getVisibility() == View.VISIBLE);
		click(again, R.id.wait);
		// Idling three seconds runs past the 2.5 s delay, so a delayed start of the takers' list
		// would be caught by the drain below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		List<String> opened = new ArrayList<>();
		// Every started intent is drained, so the list holds all screens opened, in order.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			opened.add(i.getComponent().getClassName());
		assertEquals(List.of(AdBaseListActivity.class.getName()), opened);
	}

	/** The spreader claims the public task in their own app. */
	static void takes(String spreader, String task) throws Exception {
		// The reply's message is parsed as JSON and must carry shareInfo. The claim is sent with
		// publish_type 1 against the task published above.
		assertTrue(new JSONObject(post("/ad/getShare.do", "dy", spreader, "id", task, "publish_type", "1")).has("shareInfo"));
	}

	static String nick(ListView lv, int p) {
		return text(row(lv, p), R.id.tv_nick);
	}
}
