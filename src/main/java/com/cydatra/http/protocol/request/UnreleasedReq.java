/*
 * Maps four constructor strings onto body keys for the unreleased query. borderId keeps camelCase
 * while create_time uses snake_case.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

//我发布栏-未发布的广告
public class UnreleasedReq extends PostProtocolReq {
	String title;
	String create_time;
	String borderId;
	String updown;
	String page_size;

	public UnreleasedReq(String title, String create_time, String borderId,
						 String updown) {
		this.title = title;
		this.create_time = create_time;
		this.borderId = borderId;
		this.updown = updown;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		// A fresh map is made per call, and values go in as given, nulls included.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", title);
		map.put("create_time", create_time);
		map.put("borderId", borderId);
		map.put("updown", updown);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/query/unreleased.do";
	}

}
