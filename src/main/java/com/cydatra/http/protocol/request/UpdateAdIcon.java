/*
 * Sends an ad icon by putting the byte array itself, not a string, under the icon key of an
 * instance-held map.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class UpdateAdIcon extends PostProtocolReq {
	byte[] file;
	Map<String, Object> map = new HashMap<String, Object>();

	public UpdateAdIcon(byte[] file) {
		this.file = file;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		map.put("icon", file);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/updateAdIcon.do";
	}
}
