/*
 * Publishes an approved charity document from the charity screen's wait tab. A send without task
 * dates must be refused first; one running from today to thirty days on then goes through and
 * shows up on the already tab.
 */
package com.cydatra.ui.advertiser.costs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cydatra.R;
import com.cydatra.ui.advertiser.edit.EditActivity;
import com.cydatra.ui.spread.benefit.SpPublicBenefitActivity;

import java.util.Calendar;

import org.junit.Test;

/** D12: the advertiser publishes a charity task from the charity screen's wait tab through EditActivity. */
public class AdBenefitPublishTest extends AdMoneyTest {

	/** Taps a date field and sets the date days from today in its picker. */
	static void pickDate(Activity a, int field, int days) {
		Calendar day = Calendar.getInstance();
		// Calendar rolls the month and year over, so 30 days from January 15 gives February 14.
		day.add(Calendar.DAY_OF_MONTH, days);
		pickDate(a, field, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
	}

	/** Home "爱心集结号" -> wait tab -> swipe an approved document -> publish (dates missing first) -> the already tab. */
	@Test
	public void approvedCharityDocumentIsPublishedFromTheWaitTab() {
		click(loginAdvertiser(SHOP, PASSWORD), R.id.btn_benefit);
		SpPublicBenefitActivity benefit = next(SpPublicBenefitActivity.class);
		rowButton(row(benefit, "社区义诊，关爱老人健康"), R.id.button4);
		EditActivity edit = next(EditActivity.class);
		assertEquals("公开任务", text(edit, R.id.tv_dy_type));
		assertEquals(View.GONE, edit.findViewById(R.id.bennefit_lin).getVisibility());

		click(edit, R.id.tv_send);
		// The first send has no dates, so only the validation toast shows.
		assertEquals("任务派发有效期不为空", lastToast());
		pickDate(edit, R.id.tv_dyTimeStart, 0);
		pickDate(edit, R.id.tv_dyTimeEnd, 30);
		click(edit, R.id.tv_send);
		waitUntil("the publish", edit::isFinishing);

		click(benefit, R.id.already);
		// row waits until the published document appears on the already tab.
		row(benefit, "社区义诊，关爱老人健康");
	}
}
