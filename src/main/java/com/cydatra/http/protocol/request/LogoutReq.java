/*
 * Posts to /user/dy/logout.do with an empty body map.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class LogoutReq extends PostProtocolReq {
	/**
	 * A map with no keys makes getSign skip the parameter part, so the signature covers only
	 * header values.
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		return map;
	}

	@Override
	public String getSubUrl() {

		return "/user/dy/logout.do";
	}

}
