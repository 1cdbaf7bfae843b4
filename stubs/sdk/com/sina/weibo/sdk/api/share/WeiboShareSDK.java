// Stand-in for the Weibo SDK's com.sina.weibo.sdk.api.share.WeiboShareSDK (no registry serves it).
// The app posts through StatusesAPI and never uses the share API object, so none is made.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
	/**
	 * Returns nothing; the real one returns an IWeiboShareAPI.
	 */
	public static void createWeiboAPI(Context context, String appKey) {
	}
}
