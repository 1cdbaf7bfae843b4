/*
 * Posts to /user/getAdBankList.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**
 * 
 *获得广告主银行卡列表
 */
public class GetAdBankListReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/getAdBankList.do";
	}

}
