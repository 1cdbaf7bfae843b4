/*
 * Sends a Dy user profile update by reading twelve values from a User when getJsonReq runs.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.User;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserDyReq extends PostProtocolReq {
	/**
	 * The only constructor replaces this default User, so the passed user is the one that gets
	 * read.
	 */
	User user = new User();

	public UpdateUserDyReq(User user) {
		this.user = user;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sex", user.getSex());
		map.put("age", user.getAge());
		// Some body keys differ from the getter names: friend_num comes from getFriend_number, and
		// auth_img comes from getFriend_number_img.
		map.put("friend_num", user.getFriend_number());
		map.put("friend_info", user.getFriend_info());
		map.put("share_ad", user.getShare_ad());
		map.put("auth_img", user.getFriend_number_img());
		map.put("nick", user.getNick());
		map.put("region_id", user.getRegion_id());
		map.put("email", user.getEmail());
		map.put("career", user.getCareer());
		map.put("dy_type", user.getDy_type());
		map.put("icon", user.getIcon());
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/updateUserDy.do";
	}
}
