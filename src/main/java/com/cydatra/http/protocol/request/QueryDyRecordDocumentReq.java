/*
 * Posts to /psa/queryDyRecordDocument.do with the record_id as the only body field.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class QueryDyRecordDocumentReq extends PostProtocolReq {
	public QueryDyRecordDocumentReq(String record_id) {
		super();
		this.record_id = record_id;
	}

	String record_id;
	/**
	 * The same map is filled again on every call. Re-putting the same key keeps repeated
	 * getJsonReq calls identical.
	 */
	Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public Map<String, Object> getJsonReq() {
		
		map.put("record_id", record_id);
	
		return map;
	}

	@Override
	public String getSubUrl() {

		return "/psa/queryDyRecordDocument.do";
	}

}
