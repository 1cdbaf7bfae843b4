/*
 * Provides one static blank-string test that MyReceiver uses before parsing push extras.
 */
package com.cydatra.receiver;

/**
 * 推送用的小工具。
 */
public class ExampleUtil {

	/** null、空串或只有空白 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
