/*
 * Drives the advertiser's main screen, both the home tab and the send tab, against the backend
 * server. Review is held at 60 s, so new and edited documents are still 待审核 when checked. The home
 * tests read the counts, title and slides and follow where they lead. The send-tab tests create a
 * document through SpEditRpActivity, then search, filter, edit, preview and delete rows, waiting
 * for the list to change after each edit screen's result is handed back. The static helpers pick a
 * title picture through the album, wait for the home slides and find advertiser 2001 in the
 * server's user list by reflection.
 */
package com.cydatra.ui.advertiser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.spread.benefit.SpEditRpActivity;
import com.cydatra.utils.FileUtils;
import com.cydatra.view.MyDialog;
import com.cydatra.view.MyRelativeLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** D1 home tab and D2 send tab of AdMainActivity. */
public class AdMainTest extends AdvertiserTest {
	/** Documents stay under review (待审核) while these tests look at them. */
	@Before
	public void slowReview() {
		// 60000 ms is far longer than any of these tests runs; the base class's drainReplies puts
		// the old value back.
		holdReview(60000);
	}

	@Test
	public void homeShowsCountsAndBannerAndUploadsThePushAlias() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		ViewPager slides = waitForSlides(main);
		// Asks the server directly for advertiser 2001's counts, so the screen's labels are
		// compared with the same numbers.
		JSONObject counts = new JSONObject(post("/user/queryIndexAdvertisementNumber.do", "ad", "2001"));
		assertEquals(counts.getString("waitGetAd"), text(main, R.id.tv_waitsp_count));
		assertEquals(counts.getString("underwayAd"), text(main, R.id.tv_going_count));
		assertEquals(main.getString(R.string.app_name_two), text(main, R.id.title));
		// The alias stored in the server's record for 2001 must be the MD5 of Config.imei.
		assertEquals(FileUtils.MD5.getMD5(Config.imei), advertiser2001().optString("token"));

		// slide 0 links to a web page, slide 1 to the group task list
		assertEquals(2, slides.getAdapter().getCount());
		// Slides are reached as pager children by position: 0 is the web link and 1 is the group
		// list.
		slides.getChildAt(0).performClick();
		assertTrue(loadedUrl(next(DetailWebActivity.class)).endsWith("/page/guide"));
		slides.getChildAt(1).performClick();
		assertEquals(Const.ListType.AD_GROUP, next(AdBaseListActivity.class).getIntent().getSerializableExtra("type"));
		// wait_lin opens the advertiser's own task list, of type AD_MINE.
		click(main, R.id.wait_lin);
		assertEquals(Const.ListType.AD_MINE, next(AdBaseListActivity.class).getIntent().getSerializableExtra("type"));
	}

	/** The trial account (id "0") sees the guest labels, and my tasks asks it to log in first. */
	@Test
	public void guestIsAskedToLogInForMyTasks() {
		// btn_ad_noreg enters without a login, as the trial account.
		click(launch(LoginIdentityActivity.class), R.id.btn_ad_noreg);
		AdMainActivity main = next(AdMainActivity.class);
		waitForSlides(main);
		assertEquals(main.getString(R.string.app_name), text(main, R.id.title));
		assertEquals(main.getString(R.string.sp_home_text_left1), text(main, R.id.wait_lingqv));
		// As a guest, tapping my tasks shows a MyDialog, and the empty started queue shows no
		// screen was opened.
		click(main, R.id.btn_mine);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialog);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void sendTabCreatesADocumentOnceItsPictureAndKindAreGiven() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		ListView docs = sendTab(main);
		// right is the title bar's add button; it opens SpEditRpActivity with empty fields.
		click(main, R.id.right);
		SpEditRpActivity edit = next(SpEditRpActivity.class);
		type(edit, R.id.title_edit, "春季新品上市");
		// A save with no picture fails first. Content and keyword are filled before the second
		// save, so only the missing kind stops it.
		click(edit, R.id.save);
		assertEquals("标题图片不为空", lastToast());
		pickTitlePicture(edit);
		type(edit, R.id.content, "春季新品，全场八折。");
		type(edit, R.id.key_world, "新品");
		click(edit, R.id.save);
		assertEquals("广告类型不为空", lastToast());
		click(edit, R.id.tv_kind);
		PopupWindow kinds = popup();
		((GridView) kinds.getContentView().findViewById(R.id.gv_content)).performItemClick(null, 0, 0);
		// tv_delete closes the kinds popup after the first cell is picked, and the chosen kind
		// then shows on tv_kind.
		kinds.getContentView().findViewById(R.id.tv_delete).performClick();
		assertEquals("餐饮美食", text(edit, R.id.tv_kind));

		// Preview opens a page under /preview/ without saving the document.
		click(edit, R.id.look);
		assertTrue(loadedUrl(next(DetailWebActivity.class)).contains("/preview/"));
		click(edit, R.id.save);
		// The edit screen finishes only after the server accepts the save, so the success toast is
		// read after that.
		waitUntil("saved", edit::isFinishing);
		assertEquals("提交成功，请等待审核", lastToast());
		returnResult(main, edit);
		waitUntil("the new row", () -> rowShowing(docs, R.id.content_top, "春季新品上市") != null);
		// The held review time keeps the new row at 待审核 when it is read.
		assertEquals("待审核", text(rowShowing(docs, R.id.content_top, "春季新品上市"), R.id.btn_image_status));
	}

	/** Search, the status filter, and each row's buttons by its status: edit, preview, delete. */
	@Test
	public void sendTabRowsAreSearchedFilteredEditedPreviewedAndDeleted() {
		AdMainActivity main = startAsAdvertiser();
		ListView docs = sendTab(main);
		// Searching 月饼 narrows the list to the one refused document.
		search(main.findViewById(R.id.edit), "月饼");
		waitUntil("the search", () -> rows(docs) == 1);
		View refused = row(docs, 0);
		assertEquals("未通过", text(refused, R.id.btn_image_status));
		// A refused row hides button4.
		assertEquals(View.GONE, refused.findViewById(R.id.button4).getVisibility());

		// button3 opens the row for editing, and the title is checked only once the screen has
		// loaded the document.
		rowButton(refused, R.id.button3);
		SpEditRpActivity edit = next(SpEditRpActivity.class);
		waitUntil("the document", () -> text(edit, R.id.title_edit).equals("中秋月饼预订"));
		click(edit, R.id.save);
		// A save with the content empty is refused with a toast.
		assertEquals("内容不为空", lastToast());
		type(edit, R.id.content, "五仁、莲蓉月饼礼盒接受预订。");
		click(edit, R.id.save);
		waitUntil("saved", edit::isFinishing);
		assertEquals("修改成功，请等待审核", lastToast());
		returnResult(main, edit);
		// After the edit, the same row reads 待审核 again and is held there by the review time.
		waitUntil("the reload", () -> text(row(docs, 0), R.id.btn_image_status).equals("待审核"));

		rowButton(row(docs, 0), R.id.button2);
		// button2 previews the document, on a page whose path ends with its id, 3311.
		assertTrue(loadedUrl(next(DetailWebActivity.class)).endsWith("/doc/3311"));

		// the status filter leaves the document under review out
		search(main.findViewById(R.id.edit), "");
		// Clearing the search brings back every document.
		waitUntil("all documents", () -> rows(docs) > 1);
		// Option 2 of the status menu keeps only approved documents.
		filter(main, Const.MenuType.STATUS, 2);
		waitUntil("the filter", () -> texts(docs, R.id.btn_image_status).stream().allMatch("审核通过"::equals));
		assertFalse(texts(docs, R.id.content_top).contains("中秋月饼预订"));
		// Approved rows hide button1, the delete button; the first row is scrolled into view so
		// its buttons can be read.
		assertEquals(View.GONE, scrollTo(docs, 0).findViewById(R.id.button1).getVisibility());

		filter(main, Const.MenuType.STATUS, 1); // 待审核
		waitUntil("the documents under review", () -> texts(docs, R.id.content_top).contains("中秋月饼预订"));
		// before is taken first, so the wait can compare the count once the server's reply
		// arrives.
		int before = rows(docs);
		rowButton(rowShowing(docs, R.id.content_top, "中秋月饼预订"), R.id.button1);
		waitUntil("the delete", () -> rows(docs) == before - 1);
		// The delete toast is read after the row count has dropped.
		assertEquals("删除成功", lastToast());
		assertFalse(texts(docs, R.id.content_top).contains("中秋月饼预订"));
	}

	/** The title tile's 相册 choice, answered by the gallery with a picture file; it uploads. */
	static void pickTitlePicture(SpEditRpActivity edit) throws Exception {
		((ViewGroup) edit.findViewById(R.id.title_image)).getChildAt(0).findViewById(R.id.image).performClick();
		// btn_pick_photo is the album choice; it starts an ACTION_PICK activity for a result.
		popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// A real 40×30 PNG file on disk, which the app reads when it handles the result.
		File picture = File.createTempFile("picture", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		// opened pops the pick request, and receiveResult answers it with the file's Uri as data.
		shadowOf(edit).receiveResult(opened(Intent.ACTION_PICK).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		MyRelativeLayout uploading = (MyRelativeLayout) ((ViewGroup) edit.findViewById(R.id.title_image)).getChildAt(0);
		// Returns only after the tile reports a back uri, which these tests take as the upload
		// being done.
		waitUntil("the upload", () -> uploading.getBack_uri() != null);
	}

	static ViewPager waitForSlides(AdMainActivity main) {
		// Waits for both the count text and the slider view, so the pager looked up next exists.
		waitUntil("home data", () -> !text(main, R.id.tv_going_count).isEmpty() && main.findViewById(R.id.slider) != null);
		return main.findViewById(R.id.daimajia_slider_viewpager);
	}

	/** The stand-in's record of this advertiser (where it keeps the uploaded push alias). */
	@SuppressWarnings("unchecked")
	static JSONObject advertiser2001() throws Exception {
		// users is a private field of backend.Backend, so it is read by reflection from the shared
		// server.
		Field f = backend.Backend.class.getDeclaredField("users");
		f.setAccessible(true);
		for (JSONObject u : (List<JSONObject>) f.get(server))
			if (u.optString("type").equals("ad") && u.optString("id").equals("2001"))
				return u;
		// Null when no record has both type ad and id 2001.
		return null;
	}
}
