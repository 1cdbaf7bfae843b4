// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (no registry serves it).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** 发出请求; 结果由本应用的 .wxapi.WXEntryActivity 收到 */
	boolean sendReq(BaseReq req);

	/** 把 WXEntryActivity 收到的结果交给 handler */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
