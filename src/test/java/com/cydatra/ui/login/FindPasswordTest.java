/*
 * Tests resetting the password on FindPasswordActivity from both login screens. smsCode types the
 * mobile, asks for the code, waits for the loading dialog to close and types the code from
 * backend.Backend.captchaFor, and the register tests reuse it. forgot opens the reset screen and
 * reset performs a full successful reset. Every reset to a new password is later reset back to
 * PASSWORD, so other tests can still log in with the shared password.
 */
package com.cydatra.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cydatra.AppTest;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.spread.SpMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A9: reset the password with an SMS code, from either login screen. */
public class FindPasswordTest extends AppTest {

	/** Types the mobile key by key, asks for the SMS code and, once the request is done, types the code sent. */
	static void smsCode(Activity a, int mobileField, String mobile) {
		// Appends one character at a time instead of setting the whole text, so the field changes
		// once per key as with real typing.
		for (char c : mobile.toCharArray())
			((TextView) a.findViewById(mobileField)).append(String.valueOf(c));
		click(a, R.id.getVer);
		// The latest dialog right after the click is the request's loading dialog, and its closing
		// marks the reply.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil("the SMS code", () -> !loading.isShowing());
		type(a, R.id.et_identify, backend.Backend.captchaFor(mobile));
	}

	/** Opens the reset screen from a login screen, as "忘记密码" does. */
	static FindPasswordActivity forgot(Activity login) {
		click(login, R.id.log_login_findforget);
		FindPasswordActivity find = next(FindPasswordActivity.class);
		assertEquals("找回密码", text(find, R.id.title));
		return find;
	}

	/** Resets the password on a fresh reset screen of this login screen. */
	static void reset(Activity login, String mobile, String pwd) {
		FindPasswordActivity find = forgot(login);
		smsCode(find, R.id.userTel, mobile);
		type(find, R.id.et_newPassw, pwd);
		type(find, R.id.et_newPssw2, pwd);
		click(find, R.id.btn_borCcc);
		said("密码修改成功");
	}

	@Test
	public void bothRolesResetWithAnSmsCode() {
		click(chooser(), R.id.btn_dy);
		LoginActivity login = next(LoginActivity.class);
		FindPasswordActivity find = forgot(login);
		smsCode(find, R.id.userTel, "13900000003");
		type(find, R.id.et_newPassw, "newpass1");
		type(find, R.id.et_newPssw2, "newpass2");
		click(find, R.id.btn_borCcc);
		said("两次密码输入不一致");
		type(find, R.id.et_newPssw2, "newpass1");
		click(find, R.id.btn_borCcc);
		said("密码修改成功");
		// A successful reset leaves the screen open, and the login screen opened earlier is used
		// below.
		assertFalse(find.isFinishing());
		login(login, "13900000003", "newpass1");
		next(SpMainActivity.class);
		assertEquals("1003", MyApplication.get().getUser_2().getId());
		settle(); // 首页的请求都回来了，不和下面的回复同时到
		// Restores PASSWORD from a fresh login screen so the account stays usable for other tests.
		reset(launch(LoginActivity.class), "13900000003", PASSWORD);

		AdLoginActivity ad = launch(AdLoginActivity.class);
		reset(ad, "13700000002", "newpass3");
		login(ad, "13700000002", "newpass3");
		next(AdMainActivity.class);
		assertEquals("2002", MyApplication.get().getUser_2().getId());
		settle();
		reset(launch(AdLoginActivity.class), "13700000002", PASSWORD);
	}

	@Test
	public void resetChecksTheFormAndTheServerRefusesAWrongCode() {
		// Opened directly, without the extras a login screen passes, the reset screen closes
		// itself at once.
		assertTrue("opened without extras", launch(FindPasswordActivity.class).isFinishing());
		FindPasswordActivity find = forgot(launch(LoginActivity.class));
		// Each row fills one field and submits, and the expected toast is the first check still
		// failing. The rows therefore follow the form's order: a short number, the new password,
		// the repeat, the code, and finally a code the server refuses.
		String[][] steps = { { "userTel", "1390000", "手机号码无效" }, { "userTel", "13900000003", "请输入新密码" },
				{ "et_newPassw", "newpass1", "两次密码输入不一致" }, { "et_newPssw2", "newpass1", "请输入验证码" },
				{ "et_identify", "000000", "验证码错误" } };
		for (String[] step : steps) {
			// Field ids are resolved by name through RegisterJobsTest.id.
			type(find, RegisterJobsTest.id(step[0]), step[1]);
			click(find, R.id.btn_borCcc);
			said(step[2]);
		}
	}
}
