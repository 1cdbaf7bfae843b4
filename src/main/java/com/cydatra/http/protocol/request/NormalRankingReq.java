/*
 * Posts to /user/ranking.do, sending five paging and sorting values exactly as the constructor
 * received them.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class NormalRankingReq extends PostProtocolReq {
	int page_size;
	String user_type;
	int sort_type;
	int updown;
	String border_id;

	
	
	public NormalRankingReq(int page_size, String user_type, int sort_type,
			int updown, String border_id) {
		super();
		this.page_size = page_size;
		this.user_type = user_type;
		this.sort_type = sort_type;
		this.updown = updown;
		this.border_id = border_id;
	}



	/**
	 * Sorted keys are border_id, page_size, sort_type, updown, user_type. Thus (10, "1", 0, 1,
	 * "b") signs as "b10011".
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_size", page_size);	
		map.put("user_type", user_type);
		map.put("sort_type", sort_type);
		map.put("updown", updown);
		map.put("border_id", border_id);
		return map;
	}



	@Override
	public String getSubUrl() {
		return "/user/ranking.do";
	}
	
	
	
}
