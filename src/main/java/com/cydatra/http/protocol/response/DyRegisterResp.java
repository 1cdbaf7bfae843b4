/*
 * Parses a DY registration reply into the User made in the constructor, then hands it to
 * MyApplication's setUser. getUser returns that same object.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.MyApplication;
import com.cydatra.bean.User;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * DY注册响应协议
 * 
 */
public class DyRegisterResp extends PostProtocolResp {

	User user;

	public DyRegisterResp() {
		super();
		user = new User();
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		// Any missing key throws JSONException before setUser is reached, leaving the user partly
		// filled.
		user.setAge(jo.getString("age"));
		user.setCareer("career");
		// Here "dy_type" is read as one string into setDy_type, not as an array of kinds.
		user.setDy_type(jo.getString("dy_type"));
		user.setEmail(jo.getString("email"));
		user.setFriend_info(jo.getString("friend_info"));
		user.setFriend_number(jo.getString("friend_number"));
		user.setHid(jo.getString("hid"));
		user.setIcon(jo.getString("icon"));
		user.setId(jo.getString("user_id"));
		user.setMobile(jo.getString("mobile"));
		user.setNick(jo.getString("nick"));
		user.setSex(jo.getString("sex"));
		user.setShare_ad(jo.getString("share_ad"));

		// Reached only when every field above was read.
		MyApplication.get().setUser(user);

	}

	public User getUser() {
		return user;
	}

}
