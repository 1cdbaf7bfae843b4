/*
 * Builds the body for the query-my-ad call. The record id is always sent, and the user id is sent
 * only when it is non-null and non-empty.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryMyAdReq extends PostProtocolReq{
	Map<String, Object> map = new HashMap<String, Object>();
	String record_id;
	String dy_user_id;
	
	public QueryMyAdReq(String recordId, String dyUserId) {
		record_id = recordId;
		dy_user_id = dyUserId;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		map.put("record_id", record_id);
		// An empty string counts as absent, so both "" and null leave the dy_user_id key out of
		// the map.
		if (null != (dy_user_id) && !"".equals(dy_user_id)) {
			map.put("dy_user_id", dy_user_id);
		}
		return map;
	}

	@Override
	public String getSubUrl() {		
		return "/psa/queryMyAd.do";
	}
	
}
