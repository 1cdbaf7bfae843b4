/*
 * Queries ads by ad user id, with updown and border_id copied to the body under the same names.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class queryAdByAdUserIdReq extends PostProtocolReq {
	Map<String, Object> map = new HashMap<String, Object>();
	String ad_user_id;
	String updown;
	String border_id;

	public queryAdByAdUserIdReq(String ad_user_id, String updown,
			String border_id) {
		this.ad_user_id = ad_user_id;
		this.updown = updown;
		this.border_id = border_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		// The instance map is reused, so each call overwrites these three keys and returns the
		// same object.
		map.put("ad_user_id", ad_user_id);
		map.put("updown", updown);
		map.put("border_id", border_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/queryAdByAdUserId.do";
	}

}
