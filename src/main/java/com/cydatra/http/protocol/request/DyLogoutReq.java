/*
 * Posts to /user/dyLogout.do with an empty body map, built anew on each call.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class DyLogoutReq extends PostProtocolReq {

	@Override
	public Map<String, Object> getJsonReq() {

		Map<String, Object> map = new HashMap<String, Object>();
 
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/dyLogout.do";
	}

}
