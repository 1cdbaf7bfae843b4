/*
 * Names the ad query endpoint as this POST request's sub-path.
 */
package com.cydatra.http.protocol.request;

public class QueryAdReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/queryAd.do";
	}
}
