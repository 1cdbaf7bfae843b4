/*
 * Parses a DY login reply. parseJson fills the constructor's User from the reply's top-level
 * strings and hands it to MyApplication's setUser, and getUser returns the same object.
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
 * 登录响应协议
 * 
 */
public class DyLoginResp extends PostProtocolResp {

	User user;

	public DyLoginResp() {
		super();
		// Created here so getUser returns a non-null user even before parsing or after a failed
		// parse.
		user = new User();
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		
		JSONObject jo = new JSONObject(jsonAsString);
		
		// Keys are read in order. The first missing one throws JSONException, skipping the
		// remaining fields and the setUser call below.
		user.setAge(jo.getString("age"));
		user.setCareer("career");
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
		
		// Runs only after every field read above has succeeded.
		MyApplication.get().setUser(user);


	}

	public User getUser() {
		return user;
	}

}
