/*
 * Posts to /psa/queryConfigDocument.do with the config_id as the only body field.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryConfigDocumentReq extends PostProtocolReq {
	public QueryConfigDocumentReq(String config_id) {
		super();
		this.config_id = config_id;
	}

	String config_id;
	/**
	 * The same map is returned on every call, but putting the same key again leaves its content
	 * unchanged.
	 */
	Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public Map<String, Object> getJsonReq() {
		
		map.put("config_id", config_id);
	
		return map;
	}

	@Override
	public String getSubUrl() {

		return "/psa/queryConfigDocument.do";
	}

}
