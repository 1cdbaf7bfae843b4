// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (no registry serves it).
// Nothing is sent anywhere: every share request is answered as WeChat answers a finished share, by
// starting the app's own <package>.wxapi.WXEntryActivity with the response in its intent.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	static final String EXTRA_TYPE = "wxapi_resp_type";
	static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
	static final String EXTRA_TRANSACTION = "wxapi_resp_transaction";

	/**
	 * appId and checkSignature are ignored here, while the real factory uses them to set up its
	 * link to the WeChat client.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			final Intent intent = new Intent()
					.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
					.putExtra(EXTRA_TYPE, SendMessageToWX.TYPE)
					.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
					.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (!(context instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(intent);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendMessageToWX.TYPE)
				return false;
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
