/*
 * Holds app-wide settings as static fields: fixed constants plus values that init(Context) fills
 * from the device. Until init runs, imei and c_v are empty text and the screen sizes are 0. Call
 * init once at startup, before any request or layout reads these fields.
 */
package com.cydatra.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 全局配置。固定值在此声明，设备号、屏幕尺寸和版本号由 init(Context) 计算。
 */
public class Config {
	/** 服务器地址：系统属性 cydatra.server，未设置时用本机后台 */
	public static String SERVER_URL = serverUrl();

	public static final String LOGINTYPE_DY = "dy";// 推广员
	public static final String LOGINTYPE_AD = "ad";// 广告主

	/** 体验账号 */
	public static final String AUTOLOGIN_ACOUNT = "13800000000";
	public static final String AUTOLOGIN_PWD = "123456";

	/** 每页条数 */
	public static final int every_count = 10;

	public static String c_v = "";// 客户端版本
	public static final String c_s = "android";// 客户端类型
	public static String imei = "";// 设备号
	public static int screen_width;
	public static int screen_height;

	public static void init(Context context) {
		// Recomputed here as well as when the class loads, so a system property set after the
		// class was first used still takes effect.
		SERVER_URL = serverUrl();
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Settings.Secure can return null for ANDROID_ID; the fallback keeps imei non-null.
		imei = id == null ? "" : id;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		try {
			// If the package lookup fails, c_v keeps its previous value, which is empty on the
			// first run.
			c_v = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	static String serverUrl() {
		return System.getProperty("cydatra.server", "http://127.0.0.1:8086");
	}
}
