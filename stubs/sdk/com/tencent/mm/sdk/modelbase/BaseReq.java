// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (no registry serves it).
package com.tencent.mm.sdk.modelbase;

/**
 * Has no getType or checkArgs, unlike the real BaseReq.
 */
public abstract class BaseReq {
	/** 请求的标识, 回应带回同一个值 */
	public String transaction;
}
