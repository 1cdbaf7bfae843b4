/*
 * Parses an advertiser login reply. parseJson builds a fresh User from the reply's top-level
 * string fields and passes it to MyApplication's setUser. getUser returns that same object.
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
 * 广告商登录响应协议
 * 
 */
public class AdLoginResp extends PostProtocolResp {

	/**
	 * Null until parseJson reaches the line that assigns it, so getUser returns null before any
	 * parse.
	 */
	User user;

	public AdLoginResp() {
		super();
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		// Each parse replaces any earlier User. If a key below is missing, getString throws
		// JSONException, which leaves this partly filled user in the field and skips setUser.
		user = new User();
		user.setMobile(jo.getString("mobile"));
		user.setId(jo.getString("user_id"));
		user.setNick(jo.getString("nick"));
		user.setEmail(jo.getString("email"));
		user.setIcon(jo.getString("icon"));
		user.setHid(jo.getString("hid"));
		
		MyApplication.get().setUser(user);
	}

	public User getUser() {
		return user;
	}

}
