/*
 * Posts to /getSoftVersion.do with no body, so only header values are signed.
 */
package com.cydatra.http.protocol.request;

public class GetSoftVersionReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/getSoftVersion.do";
	}
}
