/*
 * Requests one official ad by id. Each getJsonReq call returns a fresh map holding only
 * official_id, passed through as given, even when it is null.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryOneAdOfficialReq extends PostProtocolReq {
	String official_id;
	
	public QueryOneAdOfficialReq(String official_id) {
		this.official_id = official_id;
	}
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("official_id", this.official_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/queryOneAdOfficial.do";
	}
}
