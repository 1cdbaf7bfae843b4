/*
 * Posts to /user/adLogout.do using the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**
 *广告主退出
 *
 */
public class AdLogoutReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/adLogout.do";
	}

}
