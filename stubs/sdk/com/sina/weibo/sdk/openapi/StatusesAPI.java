// Stand-in for the Weibo SDK's com.sina.weibo.sdk.openapi.StatusesAPI (no registry serves it).
// Nothing is sent anywhere: a post is answered as Weibo answers a published status, with the new
// status as JSON text ({"created_at":...}) to listener.onComplete on the main looper.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatusesAPI {
	public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
	}

	/** 发一条带图片的微博; lat/lon 为位置, 可为 null */
	public void upload(String status, Bitmap pic, String lat, String lon, final RequestListener listener) {
		long now = System.currentTimeMillis();
		// Only created_at, id and text are set, and pic, lat and lon are not used; a real status
		// reply holds more fields.
		final String response = "{\"created_at\":"
				+ JSONObject.quote(new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(now)))
				+ ",\"id\":" + now
				+ ",\"text\":" + JSONObject.quote(status) + "}";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
