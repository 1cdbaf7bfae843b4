/*
 * Builds a one-key body holding ad_id for /ad/deleteAdConfig.do, using a new map on each
 * getJsonReq call.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class DeleteAdConfigReq extends PostProtocolReq {

	String ad_id;


	public DeleteAdConfigReq(String ad_id) {
		super();
		this.ad_id = ad_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ad_id", ad_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/deleteAdConfig.do";
	}

}
