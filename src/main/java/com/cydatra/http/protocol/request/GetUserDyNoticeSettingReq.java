/*
 * Posts to /user/getUserDyNoticeSetting.do with no body; only header values are signed.
 */
package com.cydatra.http.protocol.request;

public class GetUserDyNoticeSettingReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/getUserDyNoticeSetting.do";
	}

}
