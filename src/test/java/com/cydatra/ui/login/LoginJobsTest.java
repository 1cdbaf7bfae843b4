/*
 * Covers logging in and out for both roles and for the guest. A test starts from the identity
 * chooser or a launched login screen, fills the form, then checks the screen started next and the
 * user and login type held by MyApplication. A failure is judged by its toast, and the lack of a
 * started activity or a stored user shows that nothing was logged in. The last test checks that
 * the two-press back rule follows the wall clock.
 */
package com.cydatra.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.cydatra.AppTest;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.person.AdMyInfoActivity;
import com.cydatra.ui.spread.SpMainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A4, A5, A6, A10: log in as either role or as the guest, log out, leave. */
public class LoginJobsTest extends AppTest {

	@Test
	public void spreaderLogsInAfterAWrongPasswordIsRefused() {
		click(chooser(), R.id.btn_dy);
		LoginActivity login = next(LoginActivity.class);
		// A wrong password gets a refusal toast and leaves the screen open, so only the password
		// is retyped below.
		login(login, "13900000003", "654321");
		waitUntil("the refusal", () -> "密码错误".equals(lastToast()));
		type(login, R.id.userPassword, PASSWORD);
		click(login, R.id.loginBtn);
		next(SpMainActivity.class);
		assertEquals("1003", MyApplication.get().getUser_2().getId());
		assertEquals(Config.LOGINTYPE_DY, MyApplication.get().getLogin_type());
		// The login screen finishes once the main screen starts.
		assertTrue(login.isFinishing());
	}

	@Test
	public void advertiserLogsInAfterAnUnknownNumberIsRefused() {
		click(chooser(), R.id.btn_ad);
		AdLoginActivity login = next(AdLoginActivity.class);
		login(login, "13700000009", PASSWORD);
		said("该手机号尚未注册");
		login(login, "13700000002", PASSWORD);
		next(AdMainActivity.class);
		assertEquals("2002", MyApplication.get().getUser_2().getId());
		assertEquals(Config.LOGINTYPE_AD, MyApplication.get().getLogin_type());
		assertTrue(login.isFinishing());
	}

	@Test
	public void guestBrowsesBothRolesWithTheTrialAccount() {
		LoginIdentityActivity chooser = chooser();
		click(chooser, R.id.btn_dy_noreg);
		SpMainActivity sp = next(SpMainActivity.class);
		// The guest runs on the trial account, whose user id is 0.
		assertEquals("0", MyApplication.get().getUser_2().getId());
		assertEquals(Config.LOGINTYPE_DY, MyApplication.get().getLogin_type());
		// 体验账号看不到我的信息：提示框代替，"去登录"回到推广者登录页
		tab(sp, 2);
		settle();
		click(sp, R.id.tv_myInfo);
		Dialog gate = ShadowDialog.getLatestDialog();
		assertTrue(gate.isShowing());
		gate.findViewById(R.id.go_login).performClick();
		next(LoginActivity.class);
		// Going to log in from the gate also closes the guest's main screen.
		assertTrue(sp.isFinishing());

		click(chooser, R.id.btn_ad_noreg);
		next(AdMainActivity.class);
		assertEquals(Config.LOGINTYPE_AD, MyApplication.get().getLogin_type());
		// Entering as a guest leaves the chooser open, so it is used again below.
		assertFalse(chooser.isFinishing());

		// 注册页的"逛一逛"：同样用体验账号，注册页关闭
		MyApplication.get().setFirst_login(true);
		click(chooser, R.id.btn_ad);
		click(next(AdLoginActivity.class), R.id.right_btn);
		AdRegister reg = next(AdRegister.class);
		click(reg, R.id.right_btn);
		next(AdMainActivity.class);
		assertTrue(reg.isFinishing());
		assertEquals("0", MyApplication.get().getUser_2().getId());
		assertFalse(MyApplication.get().is_first_login());
		assertTrue(MyApplication.get().isShow_newguide());
	}

	@Test
	public void logOutFromMyCenterOrMyInfoAndLeaveWithBackTwice() {
		LoginIdentityActivity chooser = chooser();
		click(chooser, R.id.btn_dy);
		login(next(LoginActivity.class), "13900000003", PASSWORD);
		SpMainActivity sp = next(SpMainActivity.class);
		tab(sp, 2);
		settle();
		// On the center tab this button logs out, clearing the user and setting the login type to
		// an empty string.
		click(sp, R.id.btn_borCcc);
		next(LoginIdentityActivity.class);
		assertTrue(sp.isFinishing());
		assertNull(MyApplication.get().getUser_2());
		assertEquals("", MyApplication.get().getLogin_type());

		click(chooser, R.id.btn_ad);
		login(next(AdLoginActivity.class), "13700000002", PASSWORD);
		AdMainActivity ad = next(AdMainActivity.class);
		tab(ad, 2);
		settle();
		click(ad, R.id.tv_myInfo);
		AdMyInfoActivity info = next(AdMyInfoActivity.class);
		settle();
		click(info, R.id.btn_exit);
		next(LoginIdentityActivity.class);
		// Logging out from the info screen closes both it and the main screen beneath it.
		assertTrue(ad.isFinishing() && info.isFinishing());
		assertNull(MyApplication.get().getUser_2());

		ad = loginAdvertiser("13700000002", PASSWORD);
		// The first back only warns with click_2, and a second back within the window finishes the
		// screen and clears the login type.
		ad.onBackPressed();
		assertEquals(ad.getString(R.string.click_2), lastToast());
		assertFalse(ad.isFinishing());
		ad.onBackPressed();
		assertTrue(ad.isFinishing());
		assertEquals("", MyApplication.get().getLogin_type());
	}

	@Test
	public void loginFormsRefuseABadPhoneOrAnEmptyPasswordWithoutSending() {
		// Both login screens run the same two checks.
		for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, AdLoginActivity.class)) {
			Activity login = launch(screen);
			// Ten digits fail the phone check and an empty password fails its own, each with only
			// a toast.
			login(login, "1390000000", PASSWORD);
			said("手机号无效");
			login(login, "13900000003", "");
			said("密码无效");
			settle();
			// No started activity and no stored user show that neither bad form got through.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertNull(MyApplication.get().getUser_2());
		}
	}

	@Test
	public void backOutsideTheTwoSecondWindowOnlyWarnsAgain() throws InterruptedException {
		SpMainActivity sp = loginSpreader(SPREADER, PASSWORD);
		sp.onBackPressed();
		said(sp.getString(R.string.click_2));
		Thread.sleep(2100); // 窗口按墙上时钟计
		// More than two seconds after the first press, this press counts as a new first one, so it
		// warns again instead of leaving.
		sp.onBackPressed();
		said(sp.getString(R.string.click_2));
		assertFalse(sp.isFinishing());
		assertEquals(Config.LOGINTYPE_DY, MyApplication.get().getLogin_type());
	}
}
