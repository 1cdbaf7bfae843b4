/*
 * Fills a User with profile and contact fields from the payload, including a list of AdKind
 * entries built from the "dy_type" array; getUser returns that User.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.AdKind;
import com.cydatra.bean.User;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryAdByAdUserIdResp extends PostProtocolResp {
	User user = new User();

	public User getUser() {
		return user;
	}

	/**
	 * "dy_name" is stored as the region name. Each "dy_type" element gives an AdKind with an
	 * integer id and a string name, appended to the User's own ad type list, so a second parse
	 * adds duplicates. contact_name is read last, after the array, so any earlier failure leaves
	 * it unset.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		user.setId(jo.getString("user_id"));
		user.setMobile(jo.getString("mobile"));
		user.setEmail(jo.getString("email"));
		user.setIcon(jo.getString("icon"));
		user.setNick(jo.getString("nick"));
		user.setGrade(jo.getString("grade"));
		user.setRegion_name(jo.getString("dy_name"));
		JSONArray ja = jo.getJSONArray("dy_type");
		for (int i = 0; i < ja.length(); i++) {
			AdKind ak = new AdKind();
			JSONObject job = ja.getJSONObject(i);
			ak.setId(job.getInt("id"));
			ak.setName(job.getString("name"));
			user.getAdType().add(ak);
		}
		user.setContact_name(jo.getString("contact_name"));
	}

}
