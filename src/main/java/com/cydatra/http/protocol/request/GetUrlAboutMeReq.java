/*
 * Posts to /url/getUrl.do with no body; the signature covers header values only.
 */
package com.cydatra.http.protocol.request;

public class GetUrlAboutMeReq extends PostProtocolReq {
	@Override
	public String getSubUrl() {
		return "/url/getUrl.do";
	}
}
