/*
 * Checks the local tables behind the screens against what the server sends. The first test lets
 * SelectCityActivity fill an empty city table, then fetches regions and ad kinds again through the
 * same request path. It compares each table row by row with the last response. The second test
 * broadcasts JPush notices for two users and checks that NewNoticeActivity lists and clears only
 * the logged-in user's notices. fetch wraps an activity's LaunchProtocol and waits for onSuccess,
 * so each response object is filled before it is compared.
 */
package com.cydatra.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.cydatra.AppTest;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.CityBean;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.GetRegionAllReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.GetRegionAllResp;
import com.cydatra.http.task.ITaskListener;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.newnotice.NewNoticeActivity;
import com.cydatra.ui.person.SelectCityActivity;

import java.util.List;

import org.junit.Test;

/** The local tables the screens read: kinds and cities as the server sent them, push notices per user. */
public class DBManagerTest extends AppTest {

	@Test
	public void kindsAndCitiesAreStoredAsSentAndReplacedOnRefetch() {
		// an empty city table: the picker fetches the regions and lists them from the table
		SelectCityActivity picker = launch(SelectCityActivity.class);
		ListView list = picker.findViewById(R.id.list_view);
		// Waits until the picker's own fetch has filled the list, so the fetches below run after
		// the table was first written.
		waitUntil("the cities", () -> list.getAdapter().getCount() > 0);

		GetRegionAllResp regions = fetch(picker, new GetRegionAllReq(), new GetRegionAllResp());
		// Kinds are fetched twice and only the second response is kept. A table that appended
		// instead of replacing would then hold twice as many rows and fail the size check.
		fetch(picker, new GetAdKindReq(), new GetAdKindResp());
		GetAdKindResp kinds = fetch(picker, new GetAdKindReq(), new GetAdKindResp());
		List<CityBean> cities = DBManager.get().queryCities();
		assertEquals(regions.getInfos().size(), cities.size()); // replaced, not added to
		// The picker's adapter count must equal the table's size.
		assertEquals(cities.size(), list.getAdapter().getCount());
		// Entries are compared by position, so the table must also keep the order the server sent
		// them in.
		for (int i = 0; i < cities.size(); i++) {
			assertEquals(regions.getInfos().get(i).getCity_code(), cities.get(i).getCity_code());
			assertEquals(regions.getInfos().get(i).getCity_name(), cities.get(i).getCity_name());
		}
		List<AdKind> stored = DBManager.get().queryAdType();
		assertEquals(kinds.getmList().size(), stored.size());
		for (int i = 0; i < stored.size(); i++) {
			assertEquals(kinds.getmList().get(i).getId(), stored.get(i).getId());
			assertEquals(kinds.getmList().get(i).getName(), stored.get(i).getName());
		}
	}

	@Test
	public void pushNoticesAreListedAndClearedPerUser() {
		loginSpreader(SPREADER, PASSWORD); // user 1001
		// The userId in each notice's JSON decides whose notice it is. One goes to the logged-in
		// user and one to another user, so a single listed row shows the list is filtered.
		push("1001", "给我的通知");
		push("1002", "给李明的通知");
		NewNoticeActivity notices = launch(NewNoticeActivity.class);
		ListView list = notices.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		click(notices, R.id.right_btn); // 清空
		// Clearing empties the list as soon as the click's idle has run, with no server reply to
		// wait for.
		assertEquals(0, list.getAdapter().getCount());

		loginSpreader("13900000002", PASSWORD); // user 1002 still has theirs
		notices = launch(NewNoticeActivity.class);
		list = notices.findViewById(R.id.listview);
		// The second user's notice is still there after the first user cleared theirs, and it is
		// the row shown.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("给李明的通知", text(notices, R.id.tv_title));
	}

	/** A notice as the JPush SDK broadcasts it; the app's receiver stores it. */
	private static void push(String userId, String title) {
		// The notification-received action is broadcast with title, alert and an EXTRA_EXTRA JSON
		// that carries userId, userType dy and notifyType 1.
		MyApplication.get().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, "内容")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"userId\":\"" + userId + "\",\"userType\":\"dy\",\"notifyType\":\"1\"}"));
		// Robolectric posts broadcast delivery to the main looper, so this idle runs the receiver
		// before push returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Response> T fetch(BaseActivity host, Request req, T resp) {
		// An array, so the anonymous listener can set the flag that the waitUntil lambda reads.
		boolean[] done = new boolean[1];
		host.LaunchProtocol(req, resp, -1, new ITaskListener() {
			@Override
			public void onSuccess(Request q, Response r) {
				done[0] = true;
			}

			@Override
			public void onException(Exception e, Request q, Response r) {
				// The error is thrown while the looper runs inside waitUntil, so the test fails
				// with it instead of waiting out the 20 s timeout.
				throw new AssertionError(e);
			}
		});
		waitUntil(req.getClass().getSimpleName(), () -> done[0]);
		// Returns the same object that was passed in, now filled by the reply.
		return resp;
	}
}
