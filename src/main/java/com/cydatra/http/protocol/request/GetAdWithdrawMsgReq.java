/*
 * Posts to /user/getAdWithdrawMsg.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

public class GetAdWithdrawMsgReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/getAdWithdrawMsg.do";
	}

}
