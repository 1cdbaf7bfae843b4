/*
 * Posts to /ad/isIncreasePrice.do with a record id and an integer status; both constructors fill
 * the same two body fields.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class IsIncreasePriceReq extends PostProtocolReq {

	public IsIncreasePriceReq(int status, String dyRecord_id, int position) {
		super();
		this.status = status;
		this.dyRecord_id = dyRecord_id;
		this.position = position;
	}

	public IsIncreasePriceReq(int status, String dyRecord_id) {
		super();
		this.status = status;
		this.dyRecord_id = dyRecord_id;
	}

	public int status;	
	public String dyRecord_id;
	public int position;

	/**
	 * The key "dyRecord_id" sorts before "status", so for dyRecord_id "r1" and status 2 the signed
	 * text is "r12". The int status is boxed and appended as its decimal form.
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		map.put("dyRecord_id", dyRecord_id);

		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/isIncreasePrice.do";
	}
	
	
}
