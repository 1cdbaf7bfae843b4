/*
 * Names the ad income endpoint as this POST request's sub-path.
 */
package com.cydatra.http.protocol.request;

public class IncomeAdReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/ad/income.do";
	}
}
