/*
 * Sends a status with a record id and a reason to the specially endpoint. The two constructors
 * differ only in whether position is set.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class SpeciallyReq extends PostProtocolReq{
	int status;
	String dyRecord_id;
	/**
	 * Public, and it stays at its default of 0 when the three-argument constructor is used.
	 */
	public int position;
	String reason;
	public SpeciallyReq(int status, String dyRecord_id , int position, String reason){
		this.status = status;
		this.dyRecord_id = dyRecord_id;
		this.position = position;
		this.reason = reason;
	}
	public SpeciallyReq(int status, String dyRecord_id, String reason) {
		this.status = status;
		this.dyRecord_id = dyRecord_id;
		this.reason = reason;
	}
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		// status is an int and is autoboxed, so it is sent as a number rather than a string.
		map.put("status", status);
		map.put("dyRecord_id", dyRecord_id);
		map.put("reason", reason);
		return map;
	}
	@Override
	public String getSubUrl() {
		return "/ad/specially.do";
	}
}
