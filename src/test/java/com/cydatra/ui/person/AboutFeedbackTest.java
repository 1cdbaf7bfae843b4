/*
 * Checks the about-us screen and the feedback form, both reached from the spreader's and the
 * advertiser's my center. aboutUsShowsVersionAndOpensPages waits for the server-filled page links
 * and the version check before opening each page. send walks the form's checks in the order the
 * screen applies them, one toast per refused submit, before a valid submit thanks the user and
 * finishes the form.
 */
package com.cydatra.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.ui.advertiser.send.DetailWebActivity;

import org.junit.Test;

/** P6 about us (version, pages) and P7 feedback, from both roles' my center. */
public class AboutFeedbackTest extends PersonTest {

	@Test
	public void aboutUsShowsVersionAndOpensPages() {
		AboutUsActivity about = open(spCenter(), R.id.tv_aboutUs, AboutUsActivity.class);
		// An empty version would let the equality below pass on an empty label.
		assertFalse(Config.c_v.isEmpty());
		assertEquals(Config.c_v, text(about, R.id.tv_versionNum));
		// info fills from the server; the three page rows are opened only after it holds three
		// links.
		waitUntil("the page links", () -> about.info.size() == 3);
		// the stand-in's release is not newer than this version: no upgrade mark
		waitUntil("the version check", () -> about.findViewById(R.id.iv_versionUp).getVisibility() == View.GONE);
		// Row i opens a web page titled pages[i][0] whose loaded URL ends in pages[i][1].
		String[][] pages = { { "产品介绍", "/page/product" }, { "使用帮助", "/page/usinghelp" }, { "共享社会", "/page/share" } };
		int[] rows = { R.id.llt_productInfo, R.id.llt_productHepler, R.id.llt_ResShard };
		for (int i = 0; i < rows.length; i++) {
			DetailWebActivity page = open(about, rows[i], DetailWebActivity.class);
			assertEquals(pages[i][0], text(page, R.id.title));
			assertTrue(shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl().endsWith(pages[i][1]));
		}

		assertEquals(Config.c_v, text(open(adCenter(), R.id.tv_aboutUs, AboutUsActivity.class), R.id.tv_versionNum));
	}

	@Test
	public void feedbackIsSent() {
		send(spCenter(), "希望增加夜间模式");
		send(adCenter(), "发布任务时希望能保存草稿");
	}

	/** Opinion first, then a contact that is more than blanks; sent, it thanks and closes. */
	static void send(Activity center, String opinion) {
		FeedBackActivity form = open(center, R.id.tv_feedback, FeedBackActivity.class);
		type(form, R.id.ed_two, "13900000002");
		click(form, R.id.submit);
		assertEquals("请输入您要反馈的意见", lastToast());
		type(form, R.id.ed_one, opinion);
		// The counter shows the typed length over the 500 limit, so an 8-character opinion gives
		// "8/500".
		assertEquals(opinion.length() + "/500", text(form, R.id.tv_one));
		// A contact made only of blanks is refused as empty.
		type(form, R.id.ed_two, "  ");
		click(form, R.id.submit);
		assertEquals("联系方式不为空", lastToast());
		type(form, R.id.ed_two, "13900000002");
		click(form, R.id.submit);
		// The thanks comes after the server reply, so it is waited for rather than read at once.
		waitUntil("the thanks", () -> "感谢您的反馈".equals(lastToast()));
		assertTrue(form.isFinishing());
	}
}
