/*
 * Builds a paged request for a user's ad asset records, mapping the four constructor arguments
 * one-to-one onto body keys.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryUserAdAssetRecordReq extends PostProtocolReq {
	int pageSize = 0;
	String updown;
	String action_type;
	String border_id;
	public QueryUserAdAssetRecordReq(String updown, String action_type,
									 String border_id,int pageSize) {
		this.updown = updown;
		this.action_type = action_type;
		this.border_id = border_id;
		this.pageSize = pageSize;
	}
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		// pageSize is an int and is autoboxed to Integer, so the body carries a number here, while
		// the other three keys carry strings.
		map.put("page_size", pageSize);
		map.put("updown", updown);
		map.put("action_type", action_type);
		map.put("border_id", border_id);
		return map;
	}
	@Override
	public String getSubUrl() {
		return "/user/queryUserAdAssetRecord.do";
	}
}
