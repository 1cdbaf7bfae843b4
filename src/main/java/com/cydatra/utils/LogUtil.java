/*
 * Keeps one lazily created logger that writes to android.util.Log under a single tag.
 */
package com.cydatra.utils;

import android.util.Log;

/**
 * 全局日志（android.util.Log，标签 cydatra），HLog() 取唯一实例。
 */
public class LogUtil {
	static final String TAG = "cydatra";
	private static LogUtil instance;

	/**
	 * The method is synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized LogUtil HLog() {
		if (instance == null) {
			instance = new LogUtil();
		}
		return instance;
	}

	/** 应用启动时建立日志实例 */
	public static void initAppLogger() {
		HLog();
	}

	public void d(String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(TAG, String.valueOf(msg));
	}

	public void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public void w(Exception e) {
		// Logs the exception's stack trace at warning level.
		Log.w(TAG, e);
	}
}
