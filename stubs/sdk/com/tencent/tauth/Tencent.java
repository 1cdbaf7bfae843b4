// Stand-in for the QQ (Tencent open platform) SDK's com.tencent.tauth.Tencent (no registry serves it).
// Nothing is sent anywhere: each share is answered as QQ answers a finished share, with
// listener.onComplete on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * params is ignored; the real call reads the share's title, link and image from it and opens
	 * QQ.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		complete(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		complete(listener);
	}

	/** 处理 QQ 客户端返回的结果: 有结果即分享完成, 没有即取消 */
	public static void handleResultData(Intent data, IUiListener listener) {
		if (data == null)
			listener.onCancel();
		else
			listener.onComplete(okResponse());
	}

	public void releaseResource() {
		// 没有占用任何资源
	}

	private static void complete(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(okResponse());
			}
		});
	}

	private static JSONObject okResponse() {
		try {
			return new JSONObject().put("ret", 0);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
