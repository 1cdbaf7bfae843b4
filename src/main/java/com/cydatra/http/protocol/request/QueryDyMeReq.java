/*
 * Posts to /user/queryDy.do and signs only header values.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryDyMeReq extends PostProtocolReq {

	Map<String, Object> map = new HashMap<String, Object>();

	@Override
	
	public String getSubUrl() {
		return "/user/queryDy.do";
	}

}
