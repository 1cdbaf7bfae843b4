// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (no registry serves it).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/**
	 * Only three codes here; the real ErrCode also has ERR_COMM, ERR_SENT_FAILED and
	 * ERR_UNSUPPORT.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;

	/** 回应的类型, 2 = 分享消息 */
	public abstract int getType();
}
