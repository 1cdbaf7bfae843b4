/*
 * Tests push notices end to end: push builds the broadcast the JPush SDK sends, with a title, a
 * message and a JSON extra holding userId, userType, notifyType, id and publishType, then idles
 * the main looper so the app's receiver and its dialog run. Each test answers the dialog, opens
 * the notice list, picks a row and checks which screen starts and which "type" and "object" extras
 * it gets. bean sets the same fields on a JpushBean, passed as the "jpush" extra to
 * LoadingActivity. The expected screens depend on the server's users and tasks, such as spreader
 * 1002 and advertiser 2002.
 */
package com.cydatra.ui.newnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.JpushBean;
import com.cydatra.config.Const;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.details.AdAgentDetails;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.login.AdLoginActivity;
import com.cydatra.ui.login.LoadingActivity;
import com.cydatra.ui.login.LoginActivity;
import com.cydatra.ui.person.PersonTest;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.ui.spread.myincome.SpMyWalletActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * P8: a push arrives as the JPush SDK's broadcast to the app's receiver, shows BaseActivity's
 * dialog, is stored, listed in NewNoticeActivity and opened (HandlePushSelect); a push passed as
 * the "jpush" extra is opened after the launcher and the login.
 */
public class NoticeTest extends PersonTest {

	@Test
	public void pushShowsDialogIsListedAndOpened() {
		spCenter();
		// A message for spreader 1002 with notifyType 4 and no id; its list row reads the title
		// plus "，点击查看", as push builds the message.
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "收入到账", "1002", "dy", 4, "", 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("查看新通知", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the work posted by the click finish before the dialog and the started screen
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		ListView list = next(NewNoticeActivity.class).findViewById(R.id.listview);
		assertNotNull(row(list, "收入到账，点击查看"));
		pick(list, "收入到账");
		// A notice of notifyType 4 opens the spreader's wallet.
		next(SpMyWalletActivity.class);

		// advertiser: a notification (not a message) on a task of theirs that has been shared
		Activity center = adCenter();
		// A notification rather than a message, for advertiser 2002: notifyType 5 on task 4002
		// with publishType 1.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "任务被分享", "2002", "ad", 5, "4002", 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog and starts nothing, yet the notice is still
		// stored and can be reached through tv_newnotice.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		list = open(center, R.id.tv_newnotice, NewNoticeActivity.class).findViewById(R.id.listview);
		pick(list, "任务被分享");
		AdAgentDetails details = next(AdAgentDetails.class);
		// Opened from the list, the task appears as one of the advertiser's own (AD_MINE),
		// carrying the pushed id.
		assertEquals(Const.ListType.AD_MINE, details.getIntent().getSerializableExtra("type"));
		assertEquals("4002", ((AdInfoBean) details.getIntent().getSerializableExtra("object")).getAd_id());
	}

	@Test
	public void launchWithPushOpensItAfterLogin() {
		MyApplication.get().setFirst_login(false);
		// The push rides in the launch intent and is only acted on once the login that follows has
		// finished.
		launch(LoadingActivity.class, new Intent().putExtra("jpush", bean("1002", "dy", 3, "4002", 1)));
		login(next(LoginActivity.class), SP, PASSWORD);
		next(SpMainActivity.class);
		// 1002 has shared task 4002: its own record opens
		SpAgentDetails details = next(SpAgentDetails.class);
		assertEquals(Const.ListType.SP_MINERP, details.getIntent().getSerializableExtra("type"));
		// The opened object's id is the spreader's record, 5003, not the pushed task id 4002.
		assertEquals("5003", ((AdInfoBean) details.getIntent().getSerializableExtra("object")).getAd_id());

		// For the advertiser, notifyType 1 with no id lands on the main screen with the third tab
		// (index 2) selected, whose content holds tv_myInfo.
		launch(LoadingActivity.class, new Intent().putExtra("jpush", bean("2002", "ad", 1, "", 0)));
		login(next(AdLoginActivity.class), AD, PASSWORD);
		AdMainActivity main = next(AdMainActivity.class);
		assertTrue(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(2).isSelected());
		assertNotNull(main.findViewById(R.id.tv_myInfo));
	}

	/** Only the user a push is for sees the dialog and the notice in the list; 清空 empties the list. */
	@Test
	public void pushForAnotherUserIsNotShown() {
		Activity center = spCenter();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "别人的通知", "1003", "dy", 4, "", 0);
		// The notice is for 1003 while 1002 is logged in, so no dialog has been shown at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "我的通知", "1002", "dy", 4, "", 0);
		// Closing the dialog leaves the center in front so the list can be opened from it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		NewNoticeActivity notices = open(center, R.id.tv_newnotice, NewNoticeActivity.class);
		ListView list = notices.findViewById(R.id.listview);
		// Only the user's own notice was stored, so the list has exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		assertNotNull(row(list, "我的通知"));
		click(notices, R.id.right_btn);
		// The count is read straight after the click, with no wait, so clearing must take effect
		// at once.
		assertEquals(0, list.getAdapter().getCount());
	}

	/** notifyType 1 asks for the main screen at my center: the running one (singleTask) takes it. */
	@Test
	public void noticeOfTypeOneBringsBackMyCenter() throws Exception {
		// Both main screens must be declared singleTask; since a started intent is only recorded
		// here, the test hands it to the running instance through onNewIntent itself.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (Class<?> main : new Class<?>[] { SpMainActivity.class, AdMainActivity.class })
			assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
					pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), main), 0).launchMode);

		SpMainActivity main = loginSpreader(SP, PASSWORD);
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "等级提升", "1002", "dy", 1, "", 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pick(next(NewNoticeActivity.class).findViewById(R.id.listview), "等级提升");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SpMainActivity.class.getName(), started.getComponent().getClassName());
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, started);
		shadowOf(Looper.getMainLooper()).idle();
		// After onNewIntent and an idle, the running screen has switched to the third tab.
		assertTrue(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(2).isSelected());
		assertNotNull(main.findViewById(R.id.tv_myInfo));
	}

	/** A tapped notification: with nobody logged in the app starts with it; logged in, the main screen opens it. */
	@Test
	public void openedNotificationStartsAppOrGoesToMainScreen() {
		// nobody logged in, as at a fresh start (a late reply of the previous test may have set a user)
		settle();
		MyApplication.get().setUser(null);
		// Opening a notification with no user set starts LoadingActivity carrying the push as the
		// "jpush" extra.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "专属邀请", "1002", "dy", 2, "4004", 3);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("4004", ((JpushBean) started.getSerializableExtra("jpush")).getId());

		loginSpreader(SP, PASSWORD);
		// The same opened notification while logged in goes straight to the details: notifyType 2,
		// task 4004, publishType 3.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "专属邀请", "1002", "dy", 2, "4004", 3);
		// 1002 has not shared the special task 4004: its invitation opens
		SpAgentDetails details = next(SpAgentDetails.class);
		assertEquals(Const.ListType.SP_SPECIALRP, details.getIntent().getSerializableExtra("type"));
		assertEquals("4004", ((AdInfoBean) details.getIntent().getSerializableExtra("object")).getAd_id());
	}

	/** A push as the JPush SDK hands it to the app: a broadcast with the SDK's action and extras. */
	static void push(String action, String title, String userId, String userType, int notifyType, String id, int publishType) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
				.putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, title + "，点击查看")
				.putExtra(JPushInterface.EXTRA_EXTRA, String.format("{\"userId\":\"%s\",\"userType\":\"%s\",\"notifyType\":%d,\"id\":\"%s\",\"publishType\":%d}",
						userId, userType, notifyType, id, publishType)));
		// Idling runs the receiver and whatever it posts before the caller looks for the dialog or
		// a started screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the same five fields that push puts in its JSON, for handing a push straight to
	 * LoadingActivity as the "jpush" extra.
	 */
	static JpushBean bean(String userId, String userType, int notifyType, String id, int publishType) {
		JpushBean b = new JpushBean();
		b.setUserId(userId);
		b.setUserType(userType);
		b.setNotifyType(notifyType);
		b.setId(id);
		b.setPublishType(publishType);
		return b;
	}
}
