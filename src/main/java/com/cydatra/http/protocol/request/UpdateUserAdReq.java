/*
 * Sends ad-user profile updates by copying six fields from a User into the body each time
 * getJsonReq runs.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.User;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserAdReq extends PostProtocolReq {
	Map<String, Object> map = new HashMap<String, Object>();
	User user;

	public UpdateUserAdReq(User user) {
		this.user = user;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		// Values are read at call time, so changes made to the User after construction are sent.
		// user must be non-null.
		map.put("contact_name", user.getContact_name());
		map.put("icon", user.getIcon());
		map.put("region_id", user.getRegion_id());
		map.put("nick", user.getNick());
		map.put("email", user.getEmail());
		map.put("dy_type", user.getDy_type());
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/updateUserAd.do";
	}
}
