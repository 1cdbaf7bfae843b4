// Stand-in for the Weibo SDK's com.sina.weibo.sdk.net.RequestListener (no registry serves it).
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	/** response: 微博接口返回的 JSON 文本 */
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
