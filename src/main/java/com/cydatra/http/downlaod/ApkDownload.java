/*
 * Downloads the file at url into directory plus the name FileUtils derives from the url, showing a
 * non-cancelable progress dialog. show() builds the dialog on the calling thread, then download()
 * runs on a new thread. Progress updates and the final result are posted to the main looper, so
 * the views and the listener are only touched on the UI thread. finish always dismisses the dialog
 * before calling back with the number of bytes received.
 */
package com.cydatra.http.downlaod;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包：把 url 存为 directory + 文件名，下载时显示进度对话框，结果交给 DownloadApkListener。
 */
public class ApkDownload {
	String url;
	String directory;
	Context context;
	DownloadApkListener listener;
	AlertDialog dialog;
	ProgressBar progressbar;
	TextView tv_progress;
	/**
	 * Bound to the main looper, so posts from the worker thread run on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public ApkDownload(String url, String directory, Context context, DownloadApkListener listener) {
		this.url = url;
		this.directory = directory;
		this.context = context;
		this.listener = listener;
	}

	/** 显示进度对话框并开始下载 */
	public void show() {
		// Must be called on the UI thread, because it inflates views and shows the dialog.
		// setCancelable(false) keeps the user from dismissing the dialog mid-download.
		View view = LayoutInflater.from(context).inflate(R.layout.download_dialog, null);
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
		tv_progress = (TextView) view.findViewById(R.id.tv_progress);
		dialog = new AlertDialog.Builder(context).setTitle("正在下载").setView(view)
				.setCancelable(false).show();
		new Thread() {
			public void run() {
				download();
			}
		}.start();
	}

	void download() {
		long done = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(20000);
			// Any status other than 200 is turned into an IOException, so it takes the failure
			// path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength returns -1 when the server sends no length; progress then shows
			// kilobytes instead of a percentage.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(directory + FileUtils.getName(url));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				// Posts one update per chunk read, up to 8192 bytes each.
				progress(done, total);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			// done holds the bytes written before the error and is passed on as the failed size.
			finish(false, done);
			return;
		}
		finish(true, done);
	}

	void progress(final long done, final long total) {
		handler.post(new Runnable() {
			public void run() {
				// Example: done 3145728 of total 6291456 gives 3145728*100/6291456 = 50. The long
				// multiplication keeps large files from overflowing int before the division.
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				progressbar.setProgress(percent);
				// Without a length, it shows whole kilobytes; for example, 204800 bytes appear as
				// 200K.
				tv_progress.setText(total > 0 ? percent + "%" : done / 1024 + "K");
			}
		});
	}

	void finish(final boolean ok, final long size) {
		handler.post(new Runnable() {
			public void run() {
				dialog.dismiss();
				if (ok) {
					listener.downloadComplete(size);
				} else {
					listener.downloadFaild(size);
				}
			}
		});
	}
}
