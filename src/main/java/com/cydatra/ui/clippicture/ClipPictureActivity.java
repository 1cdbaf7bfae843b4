/*
 * Works in two steps: initView(Bundle) launches the camera or the gallery, and onActivityResult
 * turns the answer into bitmap, cropped to a centered square when edit is set, and shows it. On
 * btn_ok the bitmap is scaled so its longer side is at most MAX_SIZE, compressed to JPEG at
 * quality 80 and handed over through MyApplication.
 */
package com.cydatra.ui.clippicture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.ui.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像取图：按 "do" 拍照（0）或从相册选（1），"edit" 为 1 时剪成居中的正方形，预览后点确定，
 * 压缩成 JPEG 放进 MyApplication.setResult_data，并以 RESULT_OK 和一个空 Intent 返回。
 * 取消或没拿到图时直接关闭，不带数据。
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {
	static final int TAKE_PHOTO = 1;
	static final int PICK_PHOTO = 2;
	/** 返回图片的最大边长 */
	static final int MAX_SIZE = 480;
	ImageView clipview;
	Bitmap bitmap;
	boolean edit;

	@Override
	public void initView() {
		setContentView(R.layout.clip_picture);
		clipview = (ImageView) findViewById(R.id.clipview);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		Bundle b = getIntent().getExtras();
		// edit is read with getFloat, so the caller must put a float extra; an int stored under
		// that key reads as 0 and turns cropping off.
		edit = b != null && b.getFloat("edit") == 1;
		// On recreation the picker is not launched a second time; the pending result still arrives
		// in onActivityResult.
		if (savedInstanceState != null) {
			return;
		}
		if (b != null && b.getInt("do") == 0) {
			// 不给 EXTRA_OUTPUT，相机在 "data" 里返回图片
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
		} else {
			Intent it = new Intent(Intent.ACTION_PICK);
			it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(it, PICK_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or a missing Intent closes the page without calling setResult, so the caller
		// gets the default cancelled result.
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		Bitmap src = null;
		if (requestCode == TAKE_PHOTO && data.getExtras() != null) {
			src = (Bitmap) data.getExtras().get("data");
		}
		if (requestCode == PICK_PHOTO && data.getData() != null) {
			src = decode(data.getData());
		}
		if (src == null) {
			showToast("读取图片失败");
			finish();
			return;
		}
		bitmap = edit ? clip(src) : src;
		clipview.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			if (bitmap == null) {
				return;
			}
			Bitmap out = bitmap;
			int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (max > MAX_SIZE) {
				// Example: 1200x900 gives max 1200, so the output is 1200*480/1200 = 480 by
				// 900*480/1200 = 360; the aspect ratio is kept and integer division rounds down.
				out = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIZE / max,
						bitmap.getHeight() * MAX_SIZE / max, true);
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			out.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			// The JPEG bytes travel through the application object, not the Intent, so the caller
			// must read them from there after RESULT_OK.
			MyApplication.get().setResult_data(baos.toByteArray());
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	/** 剪出居中的正方形 */
	Bitmap clip(Bitmap src) {
		int side = Math.min(src.getWidth(), src.getHeight());
		// Example: a 640x480 image gives side 480 and a crop starting at x (640-480)/2 = 80, y 0.
		return Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
	}

	/** 读相册图片，边长按 2 的倍数缩到 2*MAX_SIZE 以内，避免大图占满内存 */
	Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			opts.inSampleSize = 1;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			// Doubles inSampleSize until the longer side fits 2*MAX_SIZE = 960: a 4000-pixel side
			// goes 4000, 2000, 1000, then stops at 8 with 500.
			while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIZE * 2) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return b;
		} catch (IOException e) {
			// Any read failure, a missing file included, returns null, and onActivityResult then
			// shows the toast and closes.
			return null;
		}
	}
}
