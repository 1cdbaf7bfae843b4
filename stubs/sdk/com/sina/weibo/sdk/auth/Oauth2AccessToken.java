// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken (no registry serves it).
// The getters and setters let com.cydatra.ui.share.AccessTokenKeeper store and restore a token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * This stub keeps only the token, the uid and the expiry time, read from a Bundle. The Weibo SDK
 * class also holds a refresh token, which this stub lacks.
 */
public class Oauth2AccessToken {
	public static final String KEY_ACCESS_TOKEN = "access_token";
	public static final String KEY_EXPIRES_IN = "expires_in";
	public static final String KEY_UID = "uid";

	private String token = "";
	private String uid = "";
	/** 过期时刻, 毫秒 */
	private long expiresTime;

	/** 从授权结果读出 token; expires_in 为秒数 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			t.setToken(values.getString(KEY_ACCESS_TOKEN, ""));
			t.setUid(values.getString(KEY_UID, ""));
			String expiresIn = values.getString(KEY_EXPIRES_IN);
			if (expiresIn != null && expiresIn.length() > 0)
				t.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
		return t;
	}

	public boolean isSessionValid() {
		return token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? "" : token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid == null ? "" : uid;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
