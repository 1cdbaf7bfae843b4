// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.AuthInfo (no registry serves it).
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** 微博授权信息: appKey, 回调地址, 权限 */
public class AuthInfo {
	final String appKey;
	final String redirectUrl;
	final String scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
