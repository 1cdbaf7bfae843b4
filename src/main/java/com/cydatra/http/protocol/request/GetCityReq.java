/*
 * Sends segment to /getCity.do through a field map that is reused across getJsonReq calls.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**获取城市
 * 
 *
 */
public class GetCityReq extends PostProtocolReq {
	/**
	 * The only constructor always replaces this empty default, even with null.
	 */
	String segment = "";
	Map<String, Object> map = new HashMap<String, Object>();
	
	public GetCityReq( String segment) {
		super();
		this.segment = segment;
	}
	
	@Override
	public Map<String, Object> getJsonReq() {
		map.put("segment", segment);
		return map;	
	}

	@Override
	public String getSubUrl() {
		return "/getCity.do";
	}

}
