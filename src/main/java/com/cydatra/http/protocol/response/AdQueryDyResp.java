/*
 * Parses an advertiser's lookup of one DY user into the User created by the constructor. parseJson
 * copies the top-level strings onto it, then appends one AdKind per element of the "dy_type" array
 * to the user's getAdType() collection. getUser returns that same object, so it is non-null even
 * before parsing.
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

/**
 * 广告发布商根据DY的id查看其信息
 * 
 */
public class AdQueryDyResp extends PostProtocolResp {

	User user;

	public AdQueryDyResp() {
		super();
		user = new User();
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		user.setId(jo.getString("user_id"));
		user.setMobile(jo.getString("mobile"));
		user.setEmail(jo.getString("email"));
		user.setSex(jo.getString("sex"));
		user.setIcon(jo.getString("icon"));
		user.setNick(jo.getString("nick"));
		user.setAge(jo.getString("age"));
		user.setCareer(jo.getString("career"));
		user.setFriend_number(jo.getString("friend_number"));
		// The reply key "auth_img" maps to setFriend_number_img, and "dy_name" further down maps
		// to setRegion_name.
		user.setFriend_number_img(jo.getString("auth_img"));
		user.setFriend_info(jo.getString("friend_info"));
		user.setShare_ad(jo.getString("share_ad"));
		user.setGrade(jo.getString("grade"));
		user.setRegion_name(jo.getString("dy_name"));
		// Scalar fields are set before the array is read. A missing or malformed "dy_type"
		// therefore leaves the user with those fields filled and no kinds added.
		JSONArray ja = jo.getJSONArray("dy_type");
		for (int i = 0; i < ja.length(); i++) {
			AdKind ak = new AdKind();
			JSONObject job = ja.getJSONObject(i);
			ak.setId(job.getInt("id"));
			ak.setName(job.getString("name"));
			// Kinds are appended to whatever getAdType() already holds, and nothing here clears
			// it.
			user.getAdType().add(ak);
		}

	}

	public User getUser() {
		return user;
	}

}
