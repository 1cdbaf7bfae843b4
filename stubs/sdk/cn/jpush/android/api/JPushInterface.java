// Stand-in for the JPush (极光推送) SDK's cn.jpush.android.api.JPushInterface, which no registry serves.
// Nothing is registered anywhere: a push reaches the app as a broadcast with the actions and extras
// below, sent by a test or a run to the app's own receiver (com.cydatra.receiver.MyReceiver).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	/** 通知的字段, JSON 文本 */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean debug;

	public static void setDebugMode(boolean enable) {
		debug = enable;
	}

	/**
	 * Only logs, and only after setDebugMode(true); the real JPush init starts the push service
	 * for the app.
	 */
	public static void init(Context context) {
		if (debug)
			Log.d("JPush", "init " + context.getPackageName());
	}

	/** Answers as the service does on success: gotResult(0, alias, tags), on the main looper. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
