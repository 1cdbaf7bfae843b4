/*
 * Posts to /user/adIncome.do with no body; only header values are signed.
 */
package com.cydatra.http.protocol.request;

public class QueryCostsReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/adIncome.do";
	}
}
