/*
 * Supplies one ad user id as the POST body for the endpoint that looks up that ad user.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryAdUserByAdUserIdrReq extends PostProtocolReq {
	public QueryAdUserByAdUserIdrReq(String ad_user_id) {
		super();
		this.ad_user_id = ad_user_id;
	}

	String ad_user_id;
	Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public Map<String, Object> getJsonReq() {

		// Each call rewrites this one key in the same instance map it returns.
		map.put("ad_user_id", ad_user_id);

		return map;
	}

	@Override
	public String getSubUrl() {

		return "/user/queryAdUserByAdUserId.do";
	}

}
