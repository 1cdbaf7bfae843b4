// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.WeiboAuthListener (no registry serves it).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	/** values: access_token, expires_in (秒), uid; 失败时可能带 code */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
