/*
 * Checks the advertiser's my-center tab. For the shop account it covers the header figures, every
 * link and log out. For the trial guest, each guarded link must raise a register prompt and start
 * nothing.
 */
package com.cydatra.ui.advertiser.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.pay.zfb.PayDemoActivity;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.newnotice.NewNoticeActivity;
import com.cydatra.ui.person.AboutUsActivity;
import com.cydatra.ui.person.AdBankAccount;
import com.cydatra.ui.person.AdMyInfoActivity;
import com.cydatra.ui.person.AdNotifySet;
import com.cydatra.ui.person.FeedBackActivity;
import com.cydatra.view.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** D13: the advertiser's my-center tab (AdMyCenterFragment): header, links, log out. */
public class AdMyCenterTest extends AdMoneyTest {

	/**
	 * Links a guest may not follow: the guest test expects each one to show a dialog and start no
	 * screen.
	 */
	static final int[] GUARDED = { R.id.tv_myInfo, R.id.tv_account_set, R.id.tv_noticeSet, R.id.tv_myAcount, R.id.tv_withdraw };

	/** Tab "我的": the header from queryAd, every link, and log out back to the chooser. */
	@Test
	public void myCenterShowsTheHeaderOpensItsLinksAndLogsOut() {
		AdMainActivity main = loginAdvertiser(SHOP, PASSWORD);
		tab(main, 2);
		waitUntil("the header", () -> SHOP_NICK.equals(text(main, R.id.tv_nick)));
		// The star row must hold exactly two children for this shop.
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.llt_star)).getChildCount());
		// The amount must show exactly two decimals; the text itself serves as the failure
		// message.
		assertTrue(text(main, R.id.iv_income), text(main, R.id.iv_income).matches("余额：\\d+\\.\\d\\d元"));
		assertEquals(MyApplication.get().getUser_2().getTotal(), text(main, R.id.tv_total));

		// links and screens are parallel arrays, and link i must start screen i, so the withdraw
		// link is expected to open PayDemoActivity.
		int[] links = { GUARDED[0], GUARDED[1], GUARDED[2], GUARDED[3], GUARDED[4], R.id.tv_newnotice, R.id.tv_feedback, R.id.tv_aboutUs };
		Class<?>[] screens = { AdMyInfoActivity.class, AdBankAccount.class, AdNotifySet.class, AdMyAcountActivity.class, PayDemoActivity.class,
				NewNoticeActivity.class, FeedBackActivity.class, AboutUsActivity.class };
		for (int i = 0; i < links.length; i++) {
			click(main, links[i]);
			assertEquals(screens[i].getName(), started());
		}

		click(main, R.id.btn_borCcc);
		next(LoginIdentityActivity.class);
		// Logging out clears the stored user, sets the login type to the empty string and closes
		// the home screen.
		assertNull(MyApplication.get().getUser_2());
		assertEquals("", MyApplication.get().getLogin_type());
		assertTrue(main.isFinishing());
	}

	/** The guest (trial account) gets the register prompt instead of the account pages. */
	@Test
	public void guestIsPromptedInsteadOfTheAccountPages() {
		click(launch(LoginIdentityActivity.class), R.id.btn_ad_noreg);
		AdMainActivity main = next(AdMainActivity.class);
		tab(main, 2);
		waitUntil("the header", () -> "体验商家".equals(text(main, R.id.tv_nick)));
		// Drains any screen started while opening the tab, so each assertNull below sees only what
		// its link started.
		started();
		for (int link : GUARDED) {
			click(main, link);
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertTrue(prompt instanceof MyDialog && prompt.isShowing());
			// Each prompt is dismissed before the next link is clicked.
			prompt.dismiss();
			assertNull(started());
		}
	}
}
