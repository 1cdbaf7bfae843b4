/*
 * Posts to /ad/queryAdByDyUserId.do, sending a user id and paging values. Here updown is a String
 * rather than an int.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryDyListReq extends PostProtocolReq {

	public QueryDyListReq(String dy_user_id, String updown, String border_id) {
		super();
		this.dy_user_id = dy_user_id;
		this.updown = updown;
		this.border_id = border_id;
	}

	String dy_user_id;
	String updown;
	String border_id;

	/**
	 * Keys sort as border_id, dy_user_id, updown, so ("u1", "1", "b9") signs as "b9u11".
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> hashmap = new HashMap<String, Object>();
		hashmap.put("dy_user_id", dy_user_id);
		hashmap.put("updown", updown);
		hashmap.put("border_id", border_id);
		return hashmap;
	}

	@Override
	public String getSubUrl() {
		return "/ad/queryAdByDyUserId.do";
	}
}
