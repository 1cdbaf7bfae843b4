/*
 * Posts to /getBankAll.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**
 * 
 *获得所有的银行卡
 */
public class GetBankAllReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/getBankAll.do";
	}

}
