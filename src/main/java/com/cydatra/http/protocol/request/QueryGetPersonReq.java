/*
 * Posts to /ad/queryGetPerson.do with an ad id and paging values. updown and border_id are
 * Strings, and page_size is an int.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryGetPersonReq extends PostProtocolReq {
	String ad_id;
	String updown;
	String border_id;
	int page_size;
	
	public QueryGetPersonReq(String ad_id, String updown, String border_id,
			int page_size) {
		super();
		this.ad_id = ad_id;
		this.updown = updown;
		this.border_id = border_id;
		this.page_size = page_size;
	}

	/**
	 * Keys sort as ad_id, border_id, page_size, updown. For example, ("a1", "1", "b2", 20) signs
	 * as "a1b2201".
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ad_id", ad_id);		
		map.put("updown", updown);
		map.put("border_id", border_id);
		map.put("page_size", page_size);
		return map;
	}



	@Override
	public String getSubUrl() {
		return "/ad/queryGetPerson.do";
	}


	
	
	
}
