// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (no registry serves it).
// Nothing is sent anywhere: authorization is granted at once, as Weibo answers a user who allows it,
// with listener.onComplete on the main looper.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	/** 授权有效期, 秒 */
	private static final String EXPIRES_IN = "86400";

	/**
	 * Keeps neither argument; the real handler uses the app key, redirect and scope in authInfo to
	 * ask for authorization.
	 */
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorizeWeb(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString(Oauth2AccessToken.KEY_ACCESS_TOKEN, "local-" + System.currentTimeMillis());
		values.putString(Oauth2AccessToken.KEY_EXPIRES_IN, EXPIRES_IN);
		values.putString(Oauth2AccessToken.KEY_UID, "1");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** 客户端授权的 onActivityResult; 本替身从不启动客户端, 所以这里没有结果要处理 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
