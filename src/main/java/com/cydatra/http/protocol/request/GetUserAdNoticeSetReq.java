/*
 * Posts to /user/getUserAdNoticeSetting.do with no body; only header values are signed.
 */
package com.cydatra.http.protocol.request;

public class GetUserAdNoticeSetReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/getUserAdNoticeSetting.do";
	}

}
