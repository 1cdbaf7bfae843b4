/*
 * Posts to /ad/increasePrice.do, sending increase_price, dyRecord_id and reason as strings taken
 * straight from a constructor; both constructors produce the same request body.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class IncreasePriceReq extends PostProtocolReq {
	public IncreasePriceReq(String increase_price, String dyRecord_id, String reason, int position) {
		super();
		this.increase_price = increase_price;
		this.dyRecord_id = dyRecord_id;
		this.reason = reason;
		this.position = position;
	
	}

	public IncreasePriceReq(String increase_price, String dyRecord_id, String reason) {
		super();
		this.increase_price = increase_price;
		this.dyRecord_id = dyRecord_id;
		this.reason = reason;
	
	}

	
	public int position;
	String increase_price;	
	String dyRecord_id;
	String reason;
	
	/**
	 * Keys sort as dyRecord_id, increase_price, reason. For example, increase_price "5",
	 * dyRecord_id "r1" and reason "x" give the signed parameter text "r15x"; a null reason would
	 * be appended as "null".
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("increase_price", increase_price);	
		map.put("dyRecord_id", dyRecord_id);
		map.put("reason", reason);
		return map;
	}



	@Override
	public String getSubUrl() {
		return "/ad/increasePrice.do";
	}


	
	
	
}
