/*
 * Covers the shop's account screen, reached from the my-center tab: its balance checked against
 * the tab's header, its records, and recharge through PayDemoActivity with the outcome forced by
 * PayTask's test flag. The second test drives the account activity's lifecycle with a controller,
 * so it can leave the screen and come back. It then checks that the return reloads the records
 * instead of appending them.
 */
package com.cydatra.ui.advertiser.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.cydatra.R;
import com.cydatra.pay.zfb.PayDemoActivity;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.person.AdWithdraw;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** D10: my account (AdMyAcountActivity) with its records, recharge (AdRechargeActivity -> PayDemoActivity) and withdraw. */
public class AdMyAcountTest extends AdMoneyTest {

	@After
	public void unpaid() {
		// The paid flag is reset after every test, so a paid recharge never carries into the next
		// one.
		PayTask.setPaidForTest(false);
	}

	static AdMainActivity myCenter() {
		AdMainActivity main = loginAdvertiser(SHOP, PASSWORD);
		tab(main, 2);
		// The header counts as ready once the nick shows the shop's name.
		waitUntil("my center", () -> SHOP_NICK.equals(text(main, R.id.tv_nick)));
		return main;
	}

	/** My center -> my account: balance and records; recharge (empty, then unpaid), withdraw and costs links. */
	@Test
	public void accountShowsBalanceAndRecordsAndAnUnpaidRechargeFails() {
		AdMainActivity main = myCenter();
		double balance = money(text(main, R.id.iv_income));
		click(main, R.id.tv_myAcount);
		AdMyAcountActivity account = next(AdMyAcountActivity.class);
		waitUntil("the balance", () -> text(account, R.id.all_income).contains("."));
		// The tab's header and the account screen must agree to within 0.001.
		assertEquals(balance, money(text(account, R.id.all_income)), 0.001);
		waitUntil("the records", () -> records(account, R.id.listview).size() >= 6);
		assertTrue(records(account, R.id.listview).stream().anyMatch(r -> r.contains("账户充值")));
		assertTrue(records(account, R.id.listview).stream().anyMatch(r -> r.contains("发布任务《情人节玫瑰预订八折》")));

		click(account, R.id.get_money);
		AdRechargeActivity recharge = next(AdRechargeActivity.class);
		waitUntil("the recharge info", () -> text(recharge, R.id.tv_hint).length() > 0);
		click(recharge, R.id.btn_borCcc);
		PayDemoActivity pay = next(PayDemoActivity.class);
		click(pay, R.id.pay);
		// An empty amount is refused before any payment starts. With the test flag left unpaid,
		// the payment then fails and the screen stays open.
		assertEquals("请输入充值金额", lastToast());
		type(pay, R.id.product_price, "100");
		click(pay, R.id.pay);
		waitUntil("the payment's answer", () -> "支付失败".equals(text(pay, R.id.tv_hint)));
		assertFalse(pay.isFinishing());

		click(account, R.id.btn_withdraw);
		assertEquals(AdWithdraw.class.getName(), started());
		click(account, R.id.right_btn);
		assertEquals(AdMyCostsActivity.class.getName(), started());
		assertTrue(account.isFinishing());
	}

	/** A paid recharge closes with RESULT_OK; back on the account screen its records are loaded again, not added twice. */
	@Test
	public void paidRechargeClosesAndTheRecordsAreNotDoubledOnReturn() {
		click(myCenter(), R.id.tv_myAcount);
		// The started intent is rebuilt as a controlled activity, so the test itself can call its
		// pause, stop, restart and resume.
		ActivityController<AdMyAcountActivity> screen = Robolectric.buildActivity(AdMyAcountActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		AdMyAcountActivity account = screen.get();
		waitUntil("the records", () -> records(account, R.id.listview).size() >= 6);
		settle();
		// The baseline is counted only after settling, so the later comparison starts from a
		// finished load.
		int rows = records(account, R.id.listview).size();

		click(account, R.id.get_money);
		// Pausing and stopping the account screen stands for leaving it for the recharge flow.
		screen.pause().stop();
		click(next(AdRechargeActivity.class), R.id.btn_borCcc);
		PayDemoActivity pay = next(PayDemoActivity.class);
		// Set before paying, so this payment reports success and closes with RESULT_OK.
		PayTask.setPaidForTest(true);
		type(pay, R.id.product_price, "100");
		click(pay, R.id.pay);
		waitUntil("the payment's answer", pay::isFinishing);
		assertEquals("支付成功", text(pay, R.id.tv_hint));
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

		screen.restart().resume(); // restart() runs onRestart and onStart
		settle();
		// Equal counts show the return reloaded the records; appending them would have doubled the
		// count.
		assertEquals(rows, records(account, R.id.listview).size());
	}
}
