/*
 * Builds the registration body for /dyRegister.do from fifteen User fields plus Config.imei under
 * keychainTocken, for sixteen keys in all.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.User;
import com.cydatra.config.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 答应主注册
 */
public class DyRegisterReq extends PostProtocolReq {
	User user;

	public DyRegisterReq( User user) {
		super();
		this.user = user;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		// Unlike in AdRegisterReq, this map is new on each call, so earlier calls leave no keys
		// behind.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", user.getMobile());
		map.put("password", user.getPassword());
		map.put("nick", user.getNick());
		map.put("sex", user.getSex());
		map.put("age", user.getAge());
		map.put("email",user.getEmail());
		map.put("career",user.getCareer());
		map.put("friend_number_img", user.getFriend_number_img());
		map.put("friend_number", user.getFriend_number());
		map.put("friend_info", user.getFriend_info());
		map.put("share_ad", user.getShare_ad());
		map.put("dy_type", user.getDy_type());
		map.put("icon", user.getIcon());
		map.put("region_id", user.getRegion_id());
		map.put("verifyCode", user.getVerifyCode());
		// Config.imei is read when the body is built, not when the request is constructed.
		map.put("keychainTocken", Config.imei);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/dyRegister.do";
	}

}
