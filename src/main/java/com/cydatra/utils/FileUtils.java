/*
 * Works out the app's storage folders once in init() and keeps them as static path strings; other
 * code reads these fields, so init() must run first or they stay null. Also takes a file name from
 * a URL and gives the MD5 of text as hex.
 */
package com.cydatra.utils;

import com.cydatra.MyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用的文件目录（都在应用自己的存储下，以 / 结尾），init() 建好目录。
 */
public class FileUtils {
	public static String ROOT;// 应用根目录
	public static String APP;// 启动时升级下载的安装包
	public static String APK;// 关于我们里升级下载的安装包
	public static String IMAGE_CACHE;// 图片缓存
	public static String IMAGE_CACHE_UPLOAD;// 压缩后待上传的图片

	public static void init() {
		MyApplication app = MyApplication.get();
		// This returns null when external storage is not available, and the internal files
		// directory is used instead.
		File dir = app.getExternalFilesDir(null);
		// The trailing slash lets callers append a file name straight onto any of these paths.
		ROOT = (dir != null ? dir : app.getFilesDir()).getAbsolutePath() + "/";
		APP = ROOT + "download/";
		APK = ROOT + "apk/";
		IMAGE_CACHE = ROOT + "imageCache/";
		IMAGE_CACHE_UPLOAD = ROOT + "imageUpload/";
		for (String path : new String[] { APP, APK, IMAGE_CACHE, IMAGE_CACHE_UPLOAD }) {
			// mkdirs also creates missing parents and leaves existing folders alone; its result is
			// not checked.
			new File(path).mkdirs();
		}
	}

	/** 地址最后一个 / 之后的文件名 */
	public static String getName(String url) {
		// With no '/', lastIndexOf gives -1, so the whole string is returned; a trailing '/' gives
		// an empty name. "a/b/c.apk" gives "c.apk".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static class MD5 {
		/** 文本（UTF-8）的 MD5，32 位小写十六进制 */
		public static String getMD5(String text) throws NoSuchAlgorithmException {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns the signed byte into 0..255, and %02x pads it to two digits, so 16
				// digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
	}
}
