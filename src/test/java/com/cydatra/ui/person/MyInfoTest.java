/*
 * Drives the profile editing screens of both account roles through their views under Robolectric:
 * fields are typed, a city comes from the picker and an avatar from the album and crop screens,
 * then the profile is saved and a freshly opened screen must show the same values. Robolectric
 * starts no child activity for a result by itself, so pickCity and pickAvatar play the child's
 * part and then hand its result code and intent to the waiting activity with receiveResult. Each
 * helper peeks the request intent before taking the child, because that same intent has to go back
 * with the result.
 */
package com.cydatra.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.ui.clippicture.ClipPictureActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** P1: my profile, with a new avatar (album -> crop -> upload; a cancelled pick changes nothing) and a city from the picker. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyInfoTest extends PersonTest {

	/**
	 * The avatar is picked twice: a cancelled pick must leave the icon address as it was, and only
	 * the second pick uploads.
	 */
	@Test
	public void spreaderEditsProfileWithAvatarAndCity() {
		SpMyInfoActivity info = open(spCenter(), R.id.tv_myInfo, SpMyInfoActivity.class);
		type(info, R.id.et_nickname, "李明明");
		type(info, R.id.et_age, "32");
		pickCity(info, "杭州");
		String icon = info.image_icon_adrs;
		pickAvatar(info, true);
		settle();
		assertEquals(icon, info.image_icon_adrs);
		pickAvatar(info, false);
		// The address holds "/upload/" only after the server has answered the upload, which is
		// still going on when pickAvatar returns.
		waitUntil("the avatar upload", () -> info.image_icon_adrs.contains("/upload/"));
		click(info, R.id.right_btn);
		waitUntil("saved", () -> "资料已保存".equals(lastToast()));

		// A fresh login and center means the nickname and the reopened screen are read from the
		// server, not from the edited screen.
		Activity center = spCenter();
		assertEquals("李明明", text(center, R.id.tv_nick));
		SpMyInfoActivity again = open(center, R.id.tv_myInfo, SpMyInfoActivity.class);
		assertEquals("杭州", text(again, R.id.et_adrs));
		assertEquals("32", text(again, R.id.et_age));
		assertEquals(info.image_icon_adrs, again.image_icon_adrs);
	}

	/**
	 * Same flow for the advertiser, whose screen has an email field instead of age and gets no
	 * cancelled avatar pick.
	 */
	@Test
	public void advertiserEditsProfileWithAvatarAndCity() {
		AdMyInfoActivity info = open(adCenter(), R.id.tv_myInfo, AdMyInfoActivity.class);
		type(info, R.id.et_nickname, "数码优选旗舰店");
		type(info, R.id.et_email, "shop@example.com");
		pickCity(info, "成都");
		pickAvatar(info, false);
		waitUntil("the avatar upload", () -> info.image_icon_adrs.contains("/upload/"));
		click(info, R.id.right_btn);
		waitUntil("saved", () -> "资料已保存".equals(lastToast()));

		Activity center = adCenter();
		assertEquals("数码优选旗舰店", text(center, R.id.tv_nick));
		AdMyInfoActivity again = open(center, R.id.tv_myInfo, AdMyInfoActivity.class);
		assertEquals("成都", text(again, R.id.et_adrs));
		assertEquals("shop@example.com", text(again, R.id.et_email));
		assertEquals(info.image_icon_adrs, again.image_icon_adrs);
	}

	/** The picker's search (Enter) matches the Chinese name or its pinyin, case-sensitively. */
	@Test
	public void citySearchMatchesNameOrPinyin() {
		SpMyInfoActivity info = open(spCenter(), R.id.tv_myInfo, SpMyInfoActivity.class);
		click(info, R.id.et_adrs);
		SelectCityActivity picker = next(SelectCityActivity.class);
		ListView list = picker.findViewById(R.id.list_view);
		// More than one child means the adapter has been filled, so the count taken next is the
		// full, unfiltered list.
		waitUntil("cities", () -> list.getChildCount() > 1);
		String all = String.valueOf(list.getAdapter().getCount());
		// Each pair is a query and the row count it must leave: lower-case pinyin and one Chinese
		// character each find one city, capitalised pinyin finds none, and the empty query brings
		// back the full count.
		for (String[] c : new String[][] { { "hangzhou", "1" }, { "杭", "1" }, { "Hangzhou", "0" }, { "", all } }) {
			search(picker.findViewById(R.id.search_edit), c[0]);
			assertEquals(c[0], Integer.parseInt(c[1]), list.getAdapter().getCount());
		}
	}

	/** The city picker, as the user taps a city in it; its answer goes back to the caller. */
	static void pickCity(Activity caller, String city) {
		click(caller, R.id.et_adrs);
		Intent asked = shadowOf(caller).peekNextStartedActivityForResult().intent;
		SelectCityActivity picker = next(SelectCityActivity.class);
		waitUntil("cities", () -> ((ListView) picker.findViewById(R.id.list_view)).getChildCount() > 1);
		search(picker.findViewById(R.id.search_edit), city);
		// The search narrows the list so the city's row is among the views the ListView has built;
		// find matches its whole text.
		find(picker.findViewById(R.id.list_view), city).performClick();
		waitUntil("the pick", picker::isFinishing);
		shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(city, text(caller, R.id.et_adrs));
	}

	/**
	 * Avatar menu -> "from album" -> ClipPictureActivity, which asks the album for a photo; the album
	 * gives a blue picture, or is left without one (cancel). The crop's answer goes back to the caller.
	 */
	static void pickAvatar(Activity caller, boolean cancel) {
		click(caller, R.id.tv_ucIcon);
		popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent asked = shadowOf(caller).peekNextStartedActivityForResult().intent;
		ClipPictureActivity clip = next(ClipPictureActivity.class);
		// The crop screen itself asks the album with ACTION_PICK; that request intent is needed to
		// deliver the album's answer to it.
		Intent album = opened(Intent.ACTION_PICK).intent;
		if (cancel) {
			shadowOf(clip).receiveResult(album, Activity.RESULT_CANCELED, null);
		} else {
			Uri photo = Uri.parse("content://media/external/images/media/7");
			// A 64 by 48 solid blue PNG served at the content URI, with a new stream for every
			// read, so the crop screen can open it as often as it needs.
			Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.BLUE);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.PNG, 100, png);
			shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(photo,
					() -> new ByteArrayInputStream(png.toByteArray()));
			shadowOf(clip).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
			click(clip, R.id.btn_ok);
		}
		// Either way the crop screen has finished, so its result, cancelled or cropped, is
		// forwarded to the caller.
		assertTrue(clip.isFinishing());
		shadowOf(caller).receiveResult(asked, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
	}
}
