/*
 * Logging contract whose level methods take a tag and message, optionally a Throwable, and return
 * an int, with the same signatures as android.util.Log.
 */
package com.cydatra.view.photoview.log;

/**
 * Common logging functions
 */
public interface Logger {
	int v(String tag, String msg);

	int d(String tag, String msg);

	int i(String tag, String msg);

	int e(String tag, String msg);

	int w(String tag, String msg);

	int e(String tag, String msg, Throwable tr);

	int w(String tag, String msg, Throwable tr);

	int d(String tag, String msg, Throwable tr);

	int i(String tag, String msg, Throwable tr);

	int v(String tag, String msg, Throwable tr);
}
