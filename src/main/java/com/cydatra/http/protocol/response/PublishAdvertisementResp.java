/*
 * Reads the ad id and the user count that the server returns after an ad is published.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class PublishAdvertisementResp extends PostProtocolResp {
	String ad_id = "";
	int user_count;

	/**
	 * Both keys are required. If "user_count" is missing, ad_id has already been replaced and
	 * user_count keeps its earlier value, which is 0 on a fresh instance.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		ad_id = jo.getString("ad_id");
		user_count=jo.getInt("user_count");
	}

	public String getAd_id() {
		return ad_id;
	}

	public int getUser_count() {
		return user_count;
	}
	
}
