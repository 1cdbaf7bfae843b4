/*
 * Publishes a special invitation from the send tab. An approved document's button opens
 * AdMasterOrder, where two spreaders found by search are all checked. EditActivity, switched to
 * the special type, refuses a reward of 1 and accepts 3, after which the server lists two more
 * special tasks.
 */
package com.cydatra.ui.advertiser.edit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydatra.R;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.AdvertiserTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D3 by the send tab: an approved document -> AdMasterOrder -> EditActivity. */
public class AdMasterOrderTest extends AdvertiserTest {

	@Test
	public void specialInviteTaskFromTheSendTabRefusesTooSmallABudget() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		// Counted before publishing, so the last check can look for exactly two new rows.
		int invitations = tasks(3);
		rowButton(rowShowing(sendTab(main), R.id.content_top, "夏日特惠：全场饮品第二杯半价"), R.id.button4);
		AdMasterOrder order = next(AdMasterOrder.class);
		ListView lv = order.findViewById(R.id.lvlist);
		waitUntil("spreaders", () -> rows(lv) > 0);
		search(order.findViewById(R.id.edit), "晨曦");
		waitUntil("the search", () -> text(order, R.id.tv_personNum).equals("共2人"));
		((CheckBox) order.findViewById(R.id.cb_isAllCheck)).setChecked(true);
		assertEquals("取消", text(order, R.id.cb_isAllCheck));
		assertEquals("已选2人", text(order, R.id.tv_currentPerson));
		click(order, R.id.right);

		EditActivity edit = next(EditActivity.class);
		assertEquals("夏日特惠：全场饮品第二杯半价", text(edit, R.id.title_text));
		// The reward starts prefilled from the two checked spreaders.
		assertEquals("1.1", text(edit, R.id.et_numCountReward));
		click(edit, R.id.tv_dy_type);
		// Position 1 of the type popup is the special invitation type.
		PopupWindow types = popup();
		((ListView) types.getContentView().findViewById(R.id.lvList)).performItemClick(null, 1, 1);
		assertEquals("特邀任务", text(edit, R.id.tv_dy_type));
		setDates(edit, 2);
		type(edit, R.id.et_numCountReward, "1");
		click(edit, R.id.tv_send);
		assertEquals("最低支付金额过小", lastToast());
		type(edit, R.id.et_numCountReward, "3");
		click(edit, R.id.tv_send);
		waitUntil("the publish", edit::isFinishing);
		// A special publish closes the form without opening another screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// One special task is made per checked spreader, so there are two more.
		assertEquals(invitations + 2, tasks(3));
	}
}
