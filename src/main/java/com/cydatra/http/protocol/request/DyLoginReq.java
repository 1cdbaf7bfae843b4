/*
 * Has the same shape as the advertiser login but for the promoter login: getJsonReq maps mobile
 * and password under those keys, and only the path from getSubUrl differs.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 推广员登录
 */
public class DyLoginReq extends PostProtocolReq {
	String mobile;
	String password;

	public DyLoginReq(String mobile, String password) {
		super();
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("password", password);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/dyLogin.do";
	}
}
