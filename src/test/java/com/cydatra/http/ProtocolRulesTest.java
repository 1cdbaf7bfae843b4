/*
 * Drives the protocol layer through the running app. It checks that each request header carries an
 * MD5 sign built from the user id, timestamp, client version, "android", user type and the
 * parameter values in key order. It checks that envelope codes and a refused connection each reach
 * the listener callback and toast the tests assert. It checks that list types sent from a list
 * screen come back as rows the server filtered. The call helper wraps the host activity's
 * LaunchProtocol to record which callback fired, then forwards it so the host still toasts.
 */
package com.cydatra.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cydatra.AppTest;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Config;
import com.cydatra.config.Const.ListType;
import com.cydatra.exception.ResponseIllegalException;
import com.cydatra.http.protocol.Request;
import com.cydatra.http.protocol.Response;
import com.cydatra.http.protocol.request.AddSuggestReq;
import com.cydatra.http.protocol.request.GetAdKindReq;
import com.cydatra.http.protocol.request.UploadTokenReq;
import com.cydatra.http.protocol.response.GetAdKindResp;
import com.cydatra.http.protocol.response.NormalResp;
import com.cydatra.http.task.ITaskListener;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.newnotice.NewNoticeActivity;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The request sign, the response envelope's codes and the list types' codes that every job's request rests on. */
public class ProtocolRulesTest extends AppTest {

	@Test
	public void signHashesUserTimeClientAndValuesInKeyOrder() throws Exception {
		// The constructor takes content then contact. With no one logged in, user_id is the empty
		// string and the sign still ends with the values "ab".
		Map<String, Object> h = new AddSuggestReq("b", "a").getJsonHeader();
		assertEquals("", h.get("user_id"));
		// no user: the empty user id, then the rest as for a user
		assertEquals(md5("" + h.get("timestamp") + Config.c_v + "android" + h.get("user_type") + "ab"), h.get("sign"));

		// The header is built again after login, so it must pick up the new user id and user type.
		loginSpreader(SPREADER, PASSWORD);
		h = new AddSuggestReq("b", "a").getJsonHeader();
		// The spreader account's id is 1001. The expected sign uses Config.LOGINTYPE_DY directly,
		// so it also checks that the header's user type after login is that value.
		assertEquals("1001", h.get("user_id"));
		// keys sorted: contact ("a") before content ("b")
		assertEquals(md5("1001" + h.get("timestamp") + Config.c_v + "android" + Config.LOGINTYPE_DY + "ab"), h.get("sign"));
	}

	/**
	 * Gives lowercase hex padded to 32 digits. BigInteger(1, …) reads the digest as positive, and
	 * %032x keeps leading zeros, so a digest starting with byte 0x0f gives "0f…" rather than "f…".
	 */
	static String md5(String signed) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, md5));
	}

	@Test
	public void envelopeCodesReachTheRightCallbackAndToast() throws Exception {
		// Any BaseActivity can host the calls; this one supplies LaunchProtocol and the
		// onSuccess/onException handlers that toast.
		NewNoticeActivity host = launch(NewNoticeActivity.class);

		GetAdKindResp kinds = new GetAdKindResp();
		assertEquals("success", call(host, new GetAdKindReq(), kinds)); // code 1: data, no toast
		assertTrue(kinds.getmList().size() > 0);
		assertNull(lastToast());

		// Sent while logged out. The server refuses it with code 2 and its message, which the
		// exception carries and the host toasts.
		Object failed = call(host, new UploadTokenReq("alias"), new NormalResp()); // code 2: refused
		assertEquals(2, ((ResponseIllegalException) failed).getCauseCode());
		assertEquals("请先登录", ((ResponseIllegalException) failed).getMessage());
		assertEquals("请先登录", lastToast());

		// Code 0 still goes to onSuccess, but the host toasts the server's message.
		assertEquals("success", call(host, new AddSuggestReq("好用", "13900000000"), new NormalResp())); // code 0
		assertEquals("感谢您的反馈", lastToast());

		// Binding port 0 yields a free port. Closing the socket leaves nothing listening there, so
		// the next request is refused with a ConnectException.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// SERVER_URL is reassigned here and not restored within this test.
		Config.SERVER_URL = "http://127.0.0.1:" + port;
		assertTrue(call(host, new GetAdKindReq(), new GetAdKindResp()) instanceof ConnectException);
		assertEquals("网络异常", lastToast());
	}

	@Test
	public void listTypesBecomeTheCodesTheServerFiltersBy() throws Exception {
		// A login comes first, because the group and ongoing lists need a user.
		loginSpreader(SPREADER, PASSWORD);
		// group list: publish_type 2
		List<AdInfoBean> group = shown(launch(SpBaseListActivity.class, new Intent().putExtra("type", ListType.SP_GROUPRP)));
		// The loop would pass on no rows, which is why shown waits until the list is non-empty.
		for (AdInfoBean row : group) assertEquals("2", row.getPublish_type());
		// home's "ongoing": SP_MINERP_two folds into my tasks (is_end 1) with status 5 preset
		List<AdInfoBean> going = shown(launch(SpBaseListActivity.class,
				new Intent().putExtra("type", ListType.SP_MINERP_two).putExtra("key", 5)));
		// The "key" extra 5 presets the status filter, so every ongoing row has status 5.
		for (AdInfoBean row : going) assertEquals(5, row.getStatus());
	}

	/** Waits for the screen's first page and returns its rows. */
	@SuppressWarnings("unchecked")
	private static List<AdInfoBean> shown(Activity list) throws Exception {
		// norList is the screen's private backing list. It is read by reflection and filled
		// asynchronously after the first page loads.
		Field f = list.getClass().getDeclaredField("norList");
		f.setAccessible(true);
		List<AdInfoBean> rows = (List<AdInfoBean>) f.get(list);
		waitUntil("rows", () -> !rows.isEmpty());
		return rows;
	}

	/** Sends through the host's LaunchProtocol, records which callback came, then lets the host handle it. */
	private static Object call(BaseActivity host, Request req, Response resp) {
		// A one-element array lets the anonymous listener store its result in a local the test can
		// read afterwards.
		Object[] got = new Object[1];
		host.LaunchProtocol(req, resp, -1, new ITaskListener() {
			@Override
			public void onSuccess(Request q, Response r) {
				got[0] = "success";
				// The call is forwarded so the host toasts and reacts exactly as in the app; the
				// toast assertions depend on it.
				host.onSuccess(q, r);
			}

			@Override
			public void onException(Exception e, Request q, Response r) {
				got[0] = e;
				host.onException(e, q, r);
			}
		});
		// Polls until either callback has run. The string "success" or the exception object tells
		// the caller which one fired.
		waitUntil("the reply to " + req.getClass().getSimpleName(), () -> got[0] != null);
		return got[0];
	}
}
