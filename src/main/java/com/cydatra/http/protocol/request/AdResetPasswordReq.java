package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告主找回密码
 */
public class AdResetPasswordReq extends PostProtocolReq {
	String mobile;
	String password;
	String verifyCode;

	public AdResetPasswordReq(String mobile, String password, String verifyCode) {
		super();
		this.mobile = mobile;
		this.password = password;
		this.verifyCode = verifyCode;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("password", password);
		map.put("verifyCode", verifyCode);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/adResetPassword.do";
	}
}
