/*
 * Builds the query for released ads from six strings, each copied to the body key of the same
 * name.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class ReleasedReq extends PostProtocolReq {
	String title_like;
	String updown;
	String border_id;
	String create_time;
	String read_times;
	String share_times;
	String page_size;

	/**
	 * Arguments are stored without checks, so nulls pass through to the body as null values.
	 */
	public ReleasedReq(String title_like, String updown, String border_id,
					   String create_time, String read_times, String share_times) {
		this.title_like = title_like;
		this.updown = updown;
		this.border_id = border_id;
		this.create_time = create_time;
		this.read_times = read_times;
		this.share_times = share_times;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		// A new map is made on each call, so changes a caller makes to a returned map do not carry
		// into the next call.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title_like", title_like);
		map.put("updown", updown);
		map.put("border_id", border_id);
		map.put("create_time", create_time);
		map.put("read_times", read_times);
		map.put("share_times", share_times);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/query/released.do";
	}

}
