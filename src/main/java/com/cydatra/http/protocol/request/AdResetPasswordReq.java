/*
 * Inherits the mobile, password and verifyCode map from ResetPasswordReq unchanged; getSubUrl is
 * the only override.
 */
package com.cydatra.http.protocol.request;

/**
 * 广告主找回密码：与推广员找回密码同样的字段，只是地址不同
 */
public class AdResetPasswordReq extends ResetPasswordReq {

	public AdResetPasswordReq(String mobile, String password, String verifyCode) {
		super(mobile, password, verifyCode);
	}

	@Override
	public String getSubUrl() {
		return "/adResetPassword.do";
	}
}
