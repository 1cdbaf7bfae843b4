/*
 * Handles WeChat SDK callbacks. initView creates and registers the API object, then passes the
 * launching intent to handleIntent with this activity as handler. onResp stores the success flag
 * in the application object. For a successful share it converts the pending share index into a
 * channel name. It then shows a toast and always finishes the activity.
 */
package com.cydatra.wxapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cydatra.MyApplication;
import com.cydatra.ui.BaseActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void initView() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		// Without handling the intent, onResp is never called.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// ShareWebUrl.onResume reads this and tells its page the result
		MyApplication.get().setWeixin_share_result2(resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 0);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			MyApplication.get().getLogUtil().d("type:" + resp.getType());
			// 2 为分享消息的回调类型
			if (2 == resp.getType()) {
				// Index 0 maps to WEIXIN and 1 to WXPYQ. Resetting to -1 stops the second check
				// from also matching and stops a later callback from reusing the value.
				if (MyApplication.get().getShare_type_index() == 0) {
					MyApplication.get().setShare_type_index(-1);
					MyApplication.get().setShare_type("WEIXIN");
				}
				if (MyApplication.get().getShare_type_index() == 1) {
					MyApplication.get().setShare_type_index(-1);
					MyApplication.get().setShare_type("WXPYQ");
				}
				showToast("分享成功");
			}

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			showToast("取消分享");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			showToast("微信ERR_AUTH_DENIED");
			break;
		default:
			showToast("微信未知错误");
			break;
		}
		// The activity finishes for every result code, after the toast has been requested.
		this.finish();
	}
}
