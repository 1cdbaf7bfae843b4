/*
 * Holds small helpers for the UI: handing a downloaded APK to the system installer, checking a
 * mobile number, and cutting date text down to its date part.
 */
package com.cydatra.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 把下载好的安装包交给系统安装程序 */
	public static void Install(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// This flag lets startActivity work when the context is not an Activity, such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 11 位手机号 */
	public static boolean isMobileNO(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}

	/** "yyyy-MM-dd HH:mm:ss" 等日期文本只留日期 "yyyy-MM-dd"，不能解析时原样返回 */
	public static String strToDate2(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Parsing reads only a leading yyyy-MM-dd, so a trailing time is ignored and dropped
			// on format. The format is lenient by default, so out-of-range fields roll over
			// instead of throwing.
			return format.format(format.parse(str));
		} catch (ParseException e) {
			return str;
		}
	}
}
