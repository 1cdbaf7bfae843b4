/*
 * Posts to /user/getDyWithdrawMsg.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**认为提现记录
 * 
 *
 */
public class GetDyWithdrawMsgReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/getDyWithdrawMsg.do";
	}

}
