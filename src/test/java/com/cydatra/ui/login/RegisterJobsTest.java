/*
 * Drives registration for both roles and the spreader form's order of checks. Helpers script the
 * pickers the form opens: a city from SelectCityActivity, ad-type rows from a popup grid, and an
 * avatar through the camera or album and ClipPictureActivity. Each picker's result is handed back
 * with receiveResult. newMobile draws on a counter shared by every test in the JVM, so no two
 * registrations in one run share a number. id and res resolve resources by name, and
 * FindPasswordTest also uses id.
 */
package com.cydatra.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydatra.AppTest;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.User;
import com.cydatra.config.Config;
import com.cydatra.db.DBManager;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.clippicture.ClipPictureActivity;
import com.cydatra.ui.person.SelectCityActivity;
import com.cydatra.ui.person.StandardImageXML;
import com.cydatra.ui.spread.SpMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A7, A8: register as a spreader or an advertiser, then logged in. */
public class RegisterJobsTest extends AppTest {

	/**
	 * Starts at 10 and only grows. Past 99 the %02d suffix takes three digits, so the mobile gets
	 * one digit longer.
	 */
	static int seq = 10;

	/** A mobile nobody has registered yet in this JVM: 135000000xx, or 138570000xx (杭州 by its prefix). */
	static String newMobile(String prefix) {
		// With seq at 10, newMobile("135000000") returns 13500000010 and leaves seq at 11.
		return prefix + String.format("%02d", seq++);
	}

	/** Picks a city in SelectCityActivity and hands the result back. */
	static void city(Activity a, String name) {
		click(a, R.id.et_adrs);
		SelectCityActivity pick = next(SelectCityActivity.class);
		settle();
		ListView list = pick.findViewById(R.id.list_view);
		// Only the rows laid out as children are scanned, so the city must be visible without
		// scrolling, and every row whose name matches is clicked.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = list.getChildAt(i).findViewById(R.id.name);
			if (row != null && name.contentEquals(row.getText()))
				row.performClick();
		}
		settle();
		// The picker finishes when a city is chosen, and its result is then delivered to the form
		// by hand.
		assertTrue(pick.isFinishing());
		ShadowActivity s = shadowOf(pick);
		shadowOf(a).receiveResult(pick.getIntent(), s.getResultCode(), s.getResultIntent());
		assertEquals(name, text(a, R.id.et_adrs));
	}

	/** Ticks grid rows of the ad-type picker, then closes it. */
	static void kinds(Activity a, int... rows) {
		click(a, R.id.tv_spreadType);
		View menu = popup().getContentView();
		GridView grid = menu.findViewById(R.id.gv_content);
		for (int r : rows)
			grid.performItemClick(null, r, r);
		// tv_delete is what closes the picker here.
		menu.findViewById(R.id.tv_delete).performClick();
	}

	/** A photo on the device, as the album hands it over. */
	static Uri photo(int color) throws Exception {
		// The colour is part of the file name, so each colour gets its own file and a second call
		// with the same colour overwrites it.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + color + ".jpg");
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// Written as JPEG at quality 90; try-with-resources closes the stream before the Uri
			// is returned.
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return Uri.fromFile(f);
	}

	/** Sets the avatar: the popup's camera or album item, ClipPictureActivity with their answer, OK. */
	static void avatar(Activity a, boolean camera) throws Exception {
		click(a, R.id.tv_ucIcon);
		// The popup item chosen decides which intent the clipping screen opens, and the answer
		// below must match it.
		popup().getContentView().findViewById(camera ? R.id.btn_take_photo : R.id.btn_pick_photo).performClick();
		ClipPictureActivity clip = next(ClipPictureActivity.class);
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		// The camera answers with a bitmap in the data extra, and the album with a file Uri to the
		// written photo.
		Intent answer = camera ? new Intent().putExtra("data", shot) : new Intent().setData(photo(Color.BLUE));
		// opened finds the intent the clipping screen started for that action, and the fake answer
		// is delivered against it.
		shadowOf(clip).receiveResult(opened(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK).intent, Activity.RESULT_OK, answer);
		click(clip, R.id.btn_ok);
		ShadowActivity s = shadowOf(clip);
		// The clipped result goes back to the form the same way, and settle lets the upload that
		// follows finish.
		shadowOf(a).receiveResult(clip.getIntent(), s.getResultCode(), s.getResultIntent());
		settle();
		click(a, R.id.iv_ucIcon); // 上传后点头像看大图
		// The viewer is closed at once; opening it only shows that the uploaded avatar can be
		// viewed.
		next(StandardImageXML.class).finish();
	}

	@Test
	public void spreaderRegistersWithCityKindsAvatarAndFriendImage() throws Exception {
		click(chooser(), R.id.btn_dy);
		click(next(LoginActivity.class), R.id.right_btn);
		SpUserRegister reg = next(SpUserRegister.class);
		String mobile = newMobile("135000000");
		FindPasswordTest.smsCode(reg, R.id.et_phone, mobile);
		type(reg, R.id.et_nickname, "新推广员");
		type(reg, R.id.et_pssw, "abc12");
		click(reg, R.id.rb_woman);
		type(reg, R.id.et_age, "28");
		type(reg, R.id.et_email, "new@example.com");
		click(reg, R.id.btn_borCcc);
		// Five characters fail the password check, as 12345 does in the check-order test.
		said(reg.getString(R.string.pwd_erro));
		type(reg, R.id.et_pssw, "abc12345");
		city(reg, "杭州");
		// Ticks rows 3 and 5, so the registered user holds two ad types.
		kinds(reg, 3, 5);
		avatar(reg, false);
		// 可选资料：好友数截图从相册取，逐张上传
		click(reg, R.id.cb_shrink);
		type(reg, R.id.et_friendNum, "300");
		ViewGroup slots = reg.findViewById(R.id.yanzheng_lin);
		// The last child of the slot strip opens the photo popup for a friend screenshot.
		slots.getChildAt(slots.getChildCount() - 1).findViewById(R.id.image).performClick();
		popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// The album's answer goes straight to the register screen, which starts the upload, and
		// settle waits for it.
		shadowOf(reg).receiveResult(opened(Intent.ACTION_PICK).intent, Activity.RESULT_OK, new Intent().setData(photo(Color.GREEN)));
		settle();

		click(reg, R.id.btn_borCcc);
		SpMainActivity main = next(SpMainActivity.class);
		assertTrue(reg.isFinishing());
		tab(main, 2);
		settle();
		User me = MyApplication.get().getUser_2();
		assertEquals(mobile, me.getMobile());
		// Choosing woman is stored as sex 0.
		assertEquals("0", me.getSex());
		assertEquals("杭州", me.getRegion_name());
		assertEquals(2, me.getAdType().size());
		assertTrue(me.getIcon(), me.getIcon().contains("/upload/"));
		assertTrue(me.getFriend_number_img(), me.getFriend_number_img().contains("/upload/"));
	}

	@Test
	public void advertiserRegistersAfterAWrongCodeWithCityFromThePrefixAndAllKinds() throws Exception {
		click(chooser(), R.id.btn_ad);
		click(next(AdLoginActivity.class), R.id.right_btn);
		AdRegister reg = next(AdRegister.class);
		String mobile = newMobile("138570000");
		FindPasswordTest.smsCode(reg, R.id.et_phone, mobile);
		// The city is filled in from the mobile's prefix without the picker being opened.
		waitUntil("the city of the prefix", () -> "杭州".equals(text(reg, R.id.et_adrs)));
		type(reg, R.id.et_nickname, "新商家");
		type(reg, R.id.et_pssw, "abc12345");
		type(reg, R.id.et_email, "shop@example.com");
		type(reg, R.id.et_connectName, "李经理");
		avatar(reg, true);
		String code = text(reg, R.id.et_identify);
		// Any code other than the real one: 000000, or 111111 when the real code happens to be
		// 000000.
		type(reg, R.id.et_identify, "000000".equals(code) ? "111111" : "000000");
		click(reg, R.id.btn_borCcc);
		said("验证码错误");
		type(reg, R.id.et_identify, code);
		click(reg, R.id.btn_borCcc);
		AdMainActivity main = next(AdMainActivity.class);
		assertTrue(reg.isFinishing());
		assertEquals(Config.LOGINTYPE_AD, MyApplication.get().getLogin_type());
		tab(main, 2);
		settle();
		User me = MyApplication.get().getUser_2();
		assertEquals("新商家", me.getNick());
		assertEquals("杭州", me.getRegion_name());
		// 没打开过类型选择：提交全部类型
		assertEquals(DBManager.get().queryAdType().size(), me.getAdType().size());
		assertTrue(me.getIcon(), me.getIcon().contains("/upload/"));
	}

	@Test
	public void registerChecksEachFieldInOrderBeforeSending() {
		SpUserRegister reg = launch(SpUserRegister.class);
		// Each row sets one field and expects the next check that fails. The rows show the order:
		// phone, nickname (a blank is refused), a password of at least six characters, code, age,
		// email, then city.
		String[][] steps = { { "et_phone", "135000", "phone_erro" }, { "et_phone", "13500000099", "nick_erro" },
				{ "et_nickname", " ", "nick_erro" }, { "et_nickname", "某人", "pwd_erro" }, { "et_pssw", "12345", "pwd_erro" },
				{ "et_pssw", "123456", "identity_erro" }, { "et_identify", "123456", "age_erro" }, { "et_age", "30", "email_erro" },
				{ "et_email", "a@b", "email_erro" }, { "et_email", "a@b.cn", "select_city" } };
		for (String[] step : steps) {
			type(reg, id(step[0]), step[1]);
			click(reg, R.id.btn_borCcc);
			// The field and value form the failure message, so a failing step names itself.
			assertEquals(step[0] + "=" + step[1], reg.getString(res("string", step[2])), lastToast());
		}
		// No submission passed every check, so no user was stored.
		assertNull(MyApplication.get().getUser_2());
	}

	static int id(String name) {
		return res("id", name);
	}

	/**
	 * Looks the name up in the com.cydatra package and returns 0 when no such resource exists.
	 */
	static int res(String type, String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.cydatra");
	}
}
