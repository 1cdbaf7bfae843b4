/*
 * Sends type to /banner/getRollPhoto.do through a field map that each getJsonReq call refills and
 * returns.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class GetRollPhotoReq extends PostProtocolReq {

	Map<String, Object> map = new HashMap<String, Object>();
	String  type;
	
	public GetRollPhotoReq(String type) {
		super();
		this.type = type;
	}
	
	@Override
	public Map<String, Object> getJsonReq() {
		map.put("type", type);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/banner/getRollPhoto.do";
	}

}
