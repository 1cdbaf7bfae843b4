/*
 * Wraps one dy_user_id for the advertiser's look-up of a promoter; getJsonReq builds a new
 * one-entry map from it on every call, and getSubUrl returns a path under /user.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告主查看推广员资料
 */
public class AdQueryDyReq extends PostProtocolReq {
	String dy_user_id;

	public AdQueryDyReq(String dy_user_id) {
		super();
		this.dy_user_id = dy_user_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dy_user_id", dy_user_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/adQueryDy.do";
	}
}
