/*
 * Posts to /user/queryIndexAdvertisementNumber.do with no body; the signature covers header values
 * only.
 */
package com.cydatra.http.protocol.request;

public class GetSpAdCountReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/queryIndexAdvertisementNumber.do";
	}
}
