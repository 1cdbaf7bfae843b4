/*
 * Parses an advertiser registration reply into the User made in the constructor, then hands that
 * user to MyApplication's setUser. getUser returns the same object.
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
 * 广告商注册响应协议
 * 
 */
public class AdRegisterResp extends PostProtocolResp {

	User user;

	public AdRegisterResp() {
		super();
		user = new User();

	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		// Six string fields are copied in order. A missing key throws JSONException, so the user
		// stays partly filled and setUser is not reached.
		user.setEmail(jo.getString("email"));
		user.setHid(jo.getString("hid"));
		user.setIcon(jo.getString("icon"));
		user.setId(jo.getString("user_id"));
		user.setMobile(jo.getString("mobile"));
		user.setNick(jo.getString("nick"));
		MyApplication.get().setUser(user);

	}

	public User getUser() {
		return user;
	}

}
