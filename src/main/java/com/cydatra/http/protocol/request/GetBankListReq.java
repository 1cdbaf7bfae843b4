/*
 * Posts to /user/getBankList.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**
 * 
 *获得答应主银行卡列表
 */
public class GetBankListReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/getBankList.do";
	}

}
