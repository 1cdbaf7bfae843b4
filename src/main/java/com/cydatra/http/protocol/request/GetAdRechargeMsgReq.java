/*
 * Posts to /user/getAdRechargeMsg.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**获得广告主支付信息
 * 
 *
 */
public class GetAdRechargeMsgReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/getAdRechargeMsg.do";
	}

}
