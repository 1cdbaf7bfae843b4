/*
 * Builds the registration body for /adRegister.do from the User's fields, plus Config.imei under
 * the key keychainTocken.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.User;
import com.cydatra.config.Config;

import java.util.HashMap;
import java.util.Map;

/**广告主注册
 * 
 *
 */
public class AdRegisterReq extends PostProtocolReq {
	/**
	 * Held as a field, so every getJsonReq call refills this same map instance and returns it.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	User user;

	public AdRegisterReq(User user) {
		super();
		this.user = user;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		map.put("mobile", user.getMobile());
		map.put("password", user.getPassword());
		map.put("nick", user.getNick());
		map.put("contact_name", user.getContact_name());
		map.put("email", user.getEmail());
		map.put("dy_type", user.getDy_type());
		map.put("icon", user.getIcon());
		map.put("region_id", user.getRegion_id());
		map.put("verifyCode", user.getVerifyCode());
		// Read at call time, so Config.imei must be set before the body is built.
		map.put("keychainTocken", Config.imei );
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/adRegister.do";
	}

}
