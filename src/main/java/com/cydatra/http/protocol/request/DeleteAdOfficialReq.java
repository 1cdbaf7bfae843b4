/*
 * Builds a body holding only official_id for /ad/deleteAdOfficial.do.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class DeleteAdOfficialReq extends PostProtocolReq {

	String official_id;
	/**
	 * Public and kept out of the body, so only code holding this object sees it.
	 */
	public int position;

	public DeleteAdOfficialReq(String official_id, int position) {
		super();
		this.official_id = official_id;
		this.position = position;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("official_id", official_id);

		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/deleteAdOfficial.do";
	}

}
