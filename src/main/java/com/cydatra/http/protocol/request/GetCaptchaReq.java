/*
 * Builds a new one-key body for /getCaptcha.do on every getJsonReq call, storing the constructor's
 * mobile argument under the lowercase key mobile.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**获取验证码
 * 注册用到
 * 
 *
 */
public class GetCaptchaReq extends PostProtocolReq {
	String Mobile;
	
	public GetCaptchaReq( String mobile) {
		super();
		this.Mobile = mobile;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", Mobile);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/getCaptcha.do";
	}

}
