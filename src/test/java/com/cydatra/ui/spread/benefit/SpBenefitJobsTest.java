package com.cydatra.ui.spread.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.config.Const;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.spread.myincome.SpreaderJobTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** S14: my charity ads (wait tab), creating and editing one with images, and the published ones (already tab). */
public class SpBenefitJobsTest extends SpreaderJobTest {
	/** New ads stay 待审核 during a test, unless it says otherwise. */
	@Before
	public void slowReview() {
		holdReview(3600000);
	}

	/** S14: create an ad with a title image and two pictures, preview it, edit it (dropping a picture full-screen), delete it. */
	@Test
	public void charityAdIsCreatedPreviewedEditedAndDeleted() throws IOException {
		ActivityController<SpPublicBenefitActivity> screen = benefit();
		SpPublicBenefitActivity b = screen.get();
		click(b, R.id.right);
		Intent asked = shadowOf(b).getNextStartedActivityForResult().intent;
		SpEditRpActivity edit = nextController(SpEditRpActivity.class).get();
		fill(edit, "为山区孩子送书");
		click(edit, R.id.look);
		String preview = nextController(DetailWebActivity.class).get().getIntent().getStringExtra("static_url");
		assertTrue(preview, preview.contains("/preview/"));
		click(edit, R.id.save);
		returnTo(b, asked, edit);
		ListView wait = list(b, 0);
		View row = row(wait, R.id.content_top, "为山区孩子送书");
		assertEquals("待审核", text(row, R.id.btn_image_status));

		swipeOpen(row);
		click(row.findViewById(R.id.button3));
		asked = shadowOf(b).getNextStartedActivityForResult().intent;
		SpEditRpActivity again = nextController(SpEditRpActivity.class).get();
		waitUntil("the form", () -> again.list.size() == 3 && again.list.get(2).getOperat_type() == 7);
		assertEquals("为山区孩子送书", text(again, R.id.title_edit));
		assertEquals("公益,读书", text(again, R.id.key_world));
		String kept = again.list.get(1).getBack_uri();
		again.list.get(2).findViewById(R.id.image).performClick();
		Intent full = shadowOf(again).getNextStartedActivityForResult().intent;
		ActivityController<ImagePagerActivity> turned = nextController(ImagePagerActivity.class);
		ImagePagerActivity pager = turned.get();
		assertEquals("1/2", text(pager, R.id.indicator));
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
		pager = turned.recreate().get(); // rotated: the second page stays the one shown
		assertEquals("2/2", text(pager, R.id.indicator));
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
		click(pager, R.id.delete);
		assertEquals("1/1", text(pager, R.id.indicator));
		pager = turned.recreate().get(); // and the deleted picture stays deleted
		assertEquals("1/1", text(pager, R.id.indicator));
		click(pager, R.id.back);
		returnTo(again, full, pager);
		assertEquals(2, again.list.size());
		type(again, R.id.title_edit, "为山区孩子送书（修订）");
		click(again, R.id.save);
		assertEquals("修改成功，请等待审核", lastToast());
		returnTo(b, asked, again);
		row = row(wait, R.id.content_top, "为山区孩子送书（修订）");
		assertFalse(column(wait, R.id.content_top).contains("为山区孩子送书"));
		swipeOpen(row);
		click(row.findViewById(R.id.button3));
		SpEditRpActivity third = nextController(SpEditRpActivity.class).get();
		waitUntil("the form", () -> third.list.size() == 2 && third.list.get(1).getOperat_type() == 7);
		assertEquals(kept, third.list.get(1).getBack_uri());
		third.finish();

		swipeOpen(row);
		click(row.findViewById(R.id.button1));
		assertEquals("删除成功", lastToast());
		assertFalse(column(wait, R.id.content_top).contains("为山区孩子送书（修订）"));
	}

	/** S14: the already tab lists published charity tasks; one is opened and shared, and its share count grows. */
	@Test
	public void publishedCharityTaskIsOpenedAndShared() {
		ActivityController<SpPublicBenefitActivity> screen = benefit();
		click(screen.get(), R.id.already);
		ListView sent = list(screen.get(), 1);
		assertTrue(column(sent, R.id.content_top).containsAll(List.of("为山区孩子捐一本书", "旧衣回收，温暖冬天")));
		int shares = shares(sent, "为山区孩子捐一本书");
		touch(row(sent, R.id.content_top, "为山区孩子捐一本书"));
		ActivityController<SpAgentDetails> details = nextController(SpAgentDetails.class);
		assertEquals(Const.ListType.BENEFIT_ALREADY, details.get().getIntent().getSerializableExtra("type"));
		shareByQQ(details);
		assertEquals("分享成功", lastToast());
		screen.pause().resume();
		settle();
		assertEquals(shares + 1, shares(sent, "为山区孩子捐一本书"));
	}

	/** Saving checks, in order: title, uploaded title image, text (or link), keywords; a link is previewed as typed. */
	@Test
	public void saveChecksEachFieldInOrder() throws IOException {
		SpPublicBenefitActivity b = benefit().get();
		click(b, R.id.right);
		SpEditRpActivity edit = nextController(SpEditRpActivity.class).get();
		click(edit, R.id.save);
		assertEquals("标题不为空", lastToast());
		type(edit, R.id.title_edit, "社区读书会");
		click(edit, R.id.save);
		assertEquals("标题图片不为空", lastToast());
		pick(edit, edit.title_relative, photo());
		waitUntil("the upload", () -> edit.title_relative.getBack_uri() != null);
		click(edit, R.id.save);
		assertEquals("内容不为空", lastToast());
		click(edit, R.id.radio_link);
		click(edit, R.id.look);
		assertEquals("链接地址不为空", lastToast());
		type(edit, R.id.content_two, "http://example.com/reading");
		click(edit, R.id.look);
		assertEquals("http://example.com/reading", nextController(DetailWebActivity.class).get().getIntent().getStringExtra("static_url"));
		click(edit, R.id.save);
		assertEquals("关键字不为空", lastToast());
		assertFalse(edit.isFinishing());
	}

	/** An upload that cannot reach the server is marked failed and blocks saving; a tap on it retries. */
	@Test
	public void aFailedUploadIsMarkedAndRetriedByATap() throws IOException {
		SpPublicBenefitActivity b = benefit().get();
		click(b, R.id.right);
		SpEditRpActivity edit = nextController(SpEditRpActivity.class).get();
		type(edit, R.id.title_edit, "社区读书会");
		String url = Config.SERVER_URL;
		try (ServerSocket gone = new ServerSocket(0)) {
			Config.SERVER_URL = url.replaceFirst(":\\d+$", ":" + gone.getLocalPort());
		}
		try {
			pick(edit, edit.title_relative, photo());
			waitUntil("the failure", () -> edit.title_relative.getOperat_type() == 3);
		} finally {
			Config.SERVER_URL = url;
		}
		assertEquals(View.VISIBLE, edit.title_relative.findViewById(R.id.image_fail).getVisibility());
		click(edit, R.id.save);
		assertEquals("标题图片不为空", lastToast());
		click(edit.title_relative.findViewById(R.id.image));
		waitUntil("the retry", () -> edit.title_relative.getBack_uri() != null);
		assertEquals(View.GONE, edit.title_relative.findViewById(R.id.image_fail).getVisibility());
	}

	/** The wait tab tags each ad by its review status and offers the actions of that status; filters and search reload it. */
	@Test
	public void waitTabTagsAndFiltersByReviewStatus() throws IOException {
		SpPublicBenefitActivity b = benefit().get();
		ListView wait = list(b, 0);
		View approved = row(wait, R.id.content_top, "社区图书角，邀您捐一本书");
		assertEquals("审核通过", text(approved, R.id.btn_image_status));
		assertEquals("GONE VISIBLE VISIBLE VISIBLE", buttons(approved));
		click(b, R.id.right);
		Intent asked = shadowOf(b).getNextStartedActivityForResult().intent;
		SpEditRpActivity edit = nextController(SpEditRpActivity.class).get();
		fill(edit, "旧书换新知");
		click(edit, R.id.save);
		returnTo(b, asked, edit);
		assertEquals("VISIBLE VISIBLE VISIBLE GONE", buttons(row(wait, R.id.content_top, "旧书换新知")));

		View tab = ((ViewGroup) b.findViewById(R.id.center_layout)).getChildAt(0);
		choose(tab, Const.MenuType.STATUS, "待审核");
		assertTrue(column(wait, R.id.btn_image_status).stream().allMatch("待审核"::equals));
		choose(tab, Const.MenuType.STATUS, "未通过");
		assertTrue(column(wait, R.id.content_top).isEmpty());
		choose(tab, Const.MenuType.STATUS, "全部状态");
		server.reviewMillis = 0;
		search(b, "旧书");
		assertEquals("旧书换新知", column(wait, R.id.content_top).get(0));
		assertTrue(column(wait, R.id.content_top).stream().allMatch(t -> t.contains("旧书")));
		assertEquals("审核通过", column(wait, R.id.btn_image_status).get(0));
	}

	/** Opens 爱心集结号 from the home screen of my spreader. */
	static ActivityController<SpPublicBenefitActivity> benefit() {
		click(login(), R.id.btn_benefit);
		return nextController(SpPublicBenefitActivity.class);
	}

	/** The list of tab i (0 wait, 1 already), once loaded. */
	static ListView list(SpPublicBenefitActivity b, int i) {
		ViewGroup center = b.findViewById(R.id.center_layout);
		waitUntil("tab " + i, () -> center.getChildCount() > i && !column(center.getChildAt(i).findViewById(R.id.listViewEx), R.id.content_top).isEmpty());
		return center.getChildAt(i).findViewById(R.id.listViewEx);
	}

	/** Fills the form: title, uploaded title image, text, two uploaded pictures and keywords. */
	static void fill(SpEditRpActivity edit, String title) throws IOException {
		type(edit, R.id.title_edit, title);
		pick(edit, edit.title_relative, photo());
		pick(edit, edit.list.get(0), photo());
		pick(edit, edit.list.get(0), photo());
		waitUntil("the uploads", () -> edit.title_relative.getBack_uri() != null && edit.list.size() == 3 && edit.list.get(1).getBack_uri() != null
				&& edit.list.get(2).getBack_uri() != null);
		type(edit, R.id.content, "每本书都是一扇窗");
		type(edit, R.id.key_world, "公益,读书");
	}

	/** Picks a file from the gallery (stood in by its result) for a picture tile; the tile uploads it. */
	static void pick(SpEditRpActivity edit, View tile, Uri file) {
		click(tile.findViewById(R.id.image));
		click(popup().getContentView().findViewById(R.id.btn_pick_photo));
		Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(file));
	}

	/** A 1x1 PNG in a temp file. */
	static Uri photo() throws IOException {
		File f = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
		}
		return Uri.fromFile(f);
	}

	/** Hands the result of a closing screen back to the screen that asked for it. */
	static void returnTo(Activity parent, Intent asked, Activity child) {
		waitUntil("the screen to close", child::isFinishing);
		shadowOf(parent).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	static String buttons(View row) {
		String out = "";
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 })
			out += (out.isEmpty() ? "" : " ") + (row.findViewById(id).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
		return out;
	}

	/** The share count in a published row's bottom line (领取n人 | 阅读n次 | 转发n次). */
	static int shares(ListView list, String title) {
		String bottom = text(row(list, R.id.content_top, title), R.id.bottom);
		return Integer.parseInt(bottom.replaceAll(".*转发(\\d+)次.*", "$1"));
	}
}
