/*
 * Sends one push alias string to the upload endpoint under /user.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传极光推送别名
 */
public class UploadTokenReq extends PostProtocolReq {
	String alias;

	public UploadTokenReq(String alias) {
		super();
		this.alias = alias;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The body key is token even though the field is named alias; renaming the field changes
		// nothing that is sent.
		map.put("token", alias);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/uploadToken.do";
	}
}
