/*
 * Builds the body for /ad/callbackShare.do from an id string and an integer share_id.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class CallbackShareReq extends PostProtocolReq {
	String id;
	int share_id;
	/**
	 * Public and never put in the body; the two-argument constructor leaves it at 0.
	 */
	public int position;

	public CallbackShareReq(String id, int share_id, int position) {
		super();
		this.id = id;
		this.share_id = share_id;
		this.position = position;
	}

	public CallbackShareReq(String id, int share_id) {
		super();
		this.id = id;
		this.share_id = share_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("id", id);
		map.put("share_id", share_id);

		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/callbackShare.do";
	}

}
