/*
 * Reads each push broadcast in one pass: readExtras merges the bundle into a JSON object and
 * toBean maps that object to a JpushBean, and only then does the action pick a route. Actions
 * matching neither branch are ignored after that parsing.
 */
package com.cydatra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.cydatra.MyApplication;
import com.cydatra.bean.JpushBean;
import com.cydatra.db.DBManager;
import com.cydatra.ui.BaseActivity;
import com.cydatra.ui.login.LoadingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送接收器：收到的消息／通知存进 DBManager 并通知当前界面（MESSAGE_RECEIVED_ACTION）；
 * 点开通知时，已登录则交给主界面处理（HANDLE_TIAOZHUAN），否则从启动页带 "jpush" 打开。
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		JSONObject extras = readExtras(intent.getExtras());
		JpushBean bean = toBean(extras);
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
				|| JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			DBManager.get().insertPushInfo(bean);
			context.sendBroadcast(new Intent(BaseActivity.MESSAGE_RECEIVED_ACTION)
					.putExtra(BaseActivity.KEY_EXTRAS, extras.toString()));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			if (MyApplication.get().getUser_2() != null) {
				context.sendBroadcast(new Intent(BaseActivity.HANDLE_TIAOZHUAN)
						.putExtra("message", bean));
			} else {
				// A receiver's context has no activity task of its own, so starting an activity
				// from it needs FLAG_ACTIVITY_NEW_TASK.
				context.startActivity(new Intent(context, LoadingActivity.class)
						.putExtra("jpush", bean).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	/** 推送的字段（EXTRA_EXTRA 的 JSON），补上标题和内容 */
	private JSONObject readExtras(Bundle bundle) {
		JSONObject json = new JSONObject();
		// A missing bundle yields an empty object, so toBean still runs and fills empty strings
		// and zeros.
		if (bundle == null) {
			return json;
		}
		try {
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if (!ExampleUtil.isEmpty(extra)) {
				// Fields from EXTRA_EXTRA form the base; malformed JSON jumps to the catch, and
				// the empty object created above is returned.
				json = new JSONObject(extra);
			}
			String title = bundle.getString(JPushInterface.EXTRA_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			if (message == null) {
				message = bundle.getString(JPushInterface.EXTRA_ALERT);
			}
			// isNull is also true for a missing key, so a title already in the extras JSON wins
			// over the bundle's title.
			if (title != null && json.isNull(BaseActivity.KEY_TITLE)) {
				json.put(BaseActivity.KEY_TITLE, title);
			}
			if (message != null && json.isNull(BaseActivity.KEY_MESSAGE)) {
				json.put(BaseActivity.KEY_MESSAGE, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private JpushBean toBean(JSONObject json) {
		JpushBean bean = new JpushBean();
		// optString and optInt do not throw: absent keys become empty strings and 0.
		bean.setId(json.optString("id"));
		bean.setTitle(json.optString(BaseActivity.KEY_TITLE));
		bean.setMessage(json.optString(BaseActivity.KEY_MESSAGE));
		bean.setUserId(json.optString("userId"));
		bean.setUserType(json.optString("userType"));
		bean.setNotifyType(json.optInt("notifyType"));
		bean.setPublishType(json.optInt("publishType"));
		bean.setStatus(json.optInt("status"));
		return bean;
	}
}
