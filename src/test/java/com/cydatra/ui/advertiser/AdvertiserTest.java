/*
 * Shared helpers for the advertiser UI tests. They reach the advertiser's home screen through the
 * chooser and login, drive its lists and filter menus by idling Robolectric's main looper, and
 * hand activity results back by hand. They also post forms straight to the server, either to act
 * as a spreader or to read figures back. The list helpers build on each other: row maps a data
 * position to a child view, scrollTo moves the list when that child is off screen, texts walks
 * every row through scrollTo, and rowShowing and invitation search what texts collects. Every
 * server helper goes through post, which turns any failure into an AssertionError.
 */
package com.cydatra.ui.advertiser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cydatra.AppTest;
import com.cydatra.R;
import com.cydatra.config.Config;
import com.cydatra.ui.advertiser.baselist.AdBaseListActivity;
import com.cydatra.ui.advertiser.send.DetailWebActivity;
import com.cydatra.view.MyPullDowanMenuView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The advertiser 13700000001 (id 2001) from the app's start, and the gestures its screens take. */
public abstract class AdvertiserTest extends AppTest {

	/** Seed spreaders kept for these tests: 晨曦小周 (3 stars, 22, man) and 晨曦小吴 (1 star, 28, woman), both in 杭州. */
	protected static final String ZHOU = "1301", WU = "1302";

	/** The launcher (ad kinds and cities loaded, version checked), the chooser, AdLoginActivity. */
	protected static AdMainActivity startAsAdvertiser() {
		// The chooser step runs first, and the login then returns the home screen of the
		// ADVERTISER account.
		chooser();
		return loginAdvertiser(ADVERTISER, PASSWORD);
	}

	/** The send tab (AdSendFragment) with its documents loaded. */
	protected static ListView sendTab(AdMainActivity main) {
		tab(main, 1);
		// The null check comes first because the fragment's list may not exist yet right after the
		// tab switch. The wait ends once the list exists and has at least one row.
		waitUntil("the documents", () -> main.findViewById(R.id.listViewEx) != null && rows(main.findViewById(R.id.listViewEx)) > 0);
		return main.findViewById(R.id.listViewEx);
	}

	/** A task list of the home screen (AdBaseListActivity) with its first page loaded. */
	protected static AdBaseListActivity taskList(AdMainActivity main, int button) {
		click(main, button);
		AdBaseListActivity list = next(AdBaseListActivity.class);
		// The wait needs at least one row, so a button whose list is empty on the server never
		// satisfies it.
		waitUntil("the tasks", () -> rows(list.findViewById(R.id.listViewEx)) > 0);
		return list;
	}

	// ---- lists

	/** The view of data row p if the list shows it, else null. */
	protected static View row(ListView list, int p) {
		// Idling the main looper first lets pending layout passes run, so the children read are
		// current.
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is the data position plus the header count minus the first visible
		// adapter position. With one header and the list showing from adapter position 2, data row
		// 3 is child 2. An index outside the children yields null, which is how off-screen rows
		// report.
		return list.getChildAt(p + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** The view of data row p, the list scrolled to show it. */
	protected static View scrollTo(ListView list, int p) {
		if (row(list, p) == null) {
			// setSelection takes an adapter position, so the header count is added back. The 50 ms
			// idle lets the list lay out the new rows before row reads again.
			list.setSelection(p + list.getHeaderViewsCount());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return row(list, p);
	}

	/** The text of view textId in every row, in order. */
	protected static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<>();
		// Each row is scrolled into view in turn, so the list is left showing the last row
		// afterwards.
		for (int p = 0; p < rows(list); p++)
			out.add(text(scrollTo(list, p), textId));
		return out;
	}

	/** The first row showing text in its view textId, or null. */
	protected static View rowShowing(ListView list, int textId, String text) {
		// indexOf gives the first matching position, so duplicate texts resolve to the topmost
		// row.
		int p = texts(list, textId).indexOf(text);
		return p < 0 ? null : scrollTo(list, p);
	}

	// ---- gestures

	/** Checks the box of menu key in the filter bar. */
	protected static void openMenu(Activity a, Object key) {
		// Checking the box is what opens that menu. The tag is compared with ==, so key must be
		// the very object the filter bar tagged the box with.
		for (android.widget.CheckBox box : ((MyPullDowanMenuView) a.findViewById(R.id.myPullDowanMenuView)).chList)
			if (box.getTag() == key)
				box.setChecked(true);
	}

	/** Opens the filter menu of key and picks its option at position option. */
	protected static void filter(Activity a, Object key, int option) {
		// Opening the menu first fills menu_list with that key's options. The click then passes
		// option as both position and id, with no row view.
		openMenu(a, key);
		((ListView) a.findViewById(R.id.menu_list)).performItemClick(null, option, option);
	}

	/** The publish form's dates: the task 2030-01-01..08, the rewards 2030-01-rewardFrom..08. */
	protected static void setDates(Activity form, int rewardFrom) {
		// Months are zero-based as in Calendar, so 0 is January. rewardFrom sets only the reward
		// start day: 2 gives rewards from 2030-01-02 to 2030-01-08.
		pickDate(form, R.id.tv_dyTimeStart, 2030, 0, 1);
		pickDate(form, R.id.tv_dyTimeEnd, 2030, 0, 8);
		pickDate(form, R.id.tv_reportTimeStart, 2030, 0, rewardFrom);
		pickDate(form, R.id.tv_reportTimeEnd, 2030, 0, 8);
	}

	/** Hands the finished screen's result back to the screen (or its fragment) that started it. */
	protected static void returnResult(Activity caller, Activity finished) {
		// The request intent names the finished screen's class, and the result code and data are
		// the ones the finished activity set. Idling afterwards runs whatever onActivityResult
		// starts.
		shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String loadedUrl(DetailWebActivity web) {
		return shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
	}

	// ---- the special invitation 开学季双人套餐 (records 5311 of 晨曦小周, 5312 of 晨曦小吴)

	protected static final String INVITED = "开学季双人套餐";

	/** The spreader asks for a higher price in their own app (S9). */
	protected static void asksRaise(String spreader, String record, String price) {
		// The request goes out as user type dy. The assert holds only when the server's reply
		// message equals the expected confirmation exactly.
		assertEquals("抬价申请已提交，请等待商家确认", post("/ad/increasePrice.do", "dy", spreader, "dyRecord_id", record, "increase_price", price, "reason", "朋友圈活跃"));
	}

	/** Row position -> badge of the invitation's rows in the special list. */
	protected static Map<Integer, String> invitation(ListView list) {
		// Both lists come from texts, so they line up by data position, and the LinkedHashMap
		// keeps row order.
		List<String> titles = texts(list, R.id.content_top), badges = texts(list, R.id.btn_image_status);
		Map<Integer, String> out = new LinkedHashMap<>();
		for (int p = 0; p < titles.size(); p++)
			if (titles.get(p).equals(INVITED))
				out.put(p, badges.get(p));
		return out;
	}

	/** The invitation's row whose price raise waits for an answer. */
	protected static View askedRow(ListView list) {
		for (Map.Entry<Integer, String> e : invitation(list).entrySet())
			if (e.getValue().equals("抬价待定"))
				return scrollTo(list, e.getKey());
		// Reached only when no invitation row carries the pending badge.
		throw new AssertionError("no raise asked");
	}

	// ---- the server's side

	protected static double balance() throws Exception {
		// post returns the reply's message, and for this query that message is itself a JSON
		// object, read here for its balance.
		return new JSONObject(post("/user/queryAd.do", "ad", "2001")).getDouble("balance");
	}

	/** How many rows of this publish type the server lists for the advertiser. */
	protected static int tasks(int publishType) throws Exception {
		// page_size 100 lets a single request count up to 100 rows.
		return new JSONObject(post("/ad/queryAdList.do", "ad", "2001", "publish_type", "" + publishType, "page_size", "100"))
				.getJSONArray("list").length();
	}

	/** A spreader's action in their own app, or a look at the server's figures: the reply's message. */
	protected static String post(String path, String userType, String userId, String... form) {
		// Form values alternate name then value, so form needs an even length; an odd one fails
		// through the catch. Values are URL-encoded as UTF-8 and joined with &, so ("id", "5",
		// "publish_type", "1") gives id=5&publish_type=1.
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2)
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(Config.SERVER_URL + path).openConnection();
			c.setDoOutput(true);
			// The caller's role and id travel as request headers, not in the body.
			c.setRequestProperty("user_type", userType);
			c.setRequestProperty("user_id", userId);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// The whole reply is read as UTF-8 JSON, and only its message string is returned. Any
			// IO, HTTP or JSON error lands in the catch and fails the test.
			return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("message");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
