/*
 * Gathers static image helpers: showImageFromnet loads through the app's ImageLoader with the
 * options from createOptions, getStringFromUri resolves a gallery Uri to a file path, and
 * comepressImage downsamples a file and writes a JPEG copy.
 */
package com.cydatra.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cydatra.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：网络图片显示、相册图片路径、压缩。
 */
public class BitmapUtil {
	/** 压缩后长边最多这么多像素 */
	static final int MAX_SIZE = 800;

	/** 用 ImageLoader 把网络图片显示到 imageView */
	public static void showImageFromnet(String url, ImageView imageView) {
		MyApplication.get().getImageLoader().displayImage(url, imageView, createOptions());
	}

	/** 内存和磁盘都缓存 */
	public static DisplayImageOptions createOptions() {
		// RGB_565 takes 2 bytes per pixel instead of 4, at the cost of transparency.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** 相册返回的 Uri 对应的文件路径 */
	public static String getStringFromUri(Context context, Uri uri) {
		// Only content Uris are queried; file Uris, and content queries that find no row, fall
		// back to the Uri's path.
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return uri.getPath();
	}

	/** 缩小 srcPath 的图片（长边不超过 MAX_SIZE），以 JPEG 写到 destPath，返回缩小后的图 */
	public static Bitmap comepressImage(String srcPath, String destPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int sample = 1;
		// The limit is MAX_SIZE itself, not twice it as in ClipPictureActivity.decode: for a
		// 3000-pixel side, 3000/2 = 1500 is still too big and 3000/4 = 750 fits, so sample is 4.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		// A file that cannot be decoded returns null before anything is written to destPath.
		if (bitmap == null) {
			return null;
		}
		try {
			FileOutputStream out = new FileOutputStream(destPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			// A write failure is only logged; the decoded bitmap is still returned.
			e.printStackTrace();
		}
		return bitmap;
	}
}
