/*
 * Passes a caller-built map straight through as the upload body. The map is held by reference, so
 * later changes the caller makes show up in it.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class UploadImageReq extends PostProtocolReq {
	Map<String, Object> map = new HashMap<String, Object>();

	public UploadImageReq(Map<String, Object> map) {
		this.map = map;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/uploadImage.do";
	}

}
