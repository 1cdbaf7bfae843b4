/*
 * Reads the region name from a reply's "region_name" field and keeps it for getCity_name.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetRegionResp extends PostProtocolResp {
	/**
	 * Null until parseJson succeeds, since no constructor sets it.
	 */
	String city_name;

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		// getString throws JSONException if "region_name" is missing, leaving the field unchanged.
		city_name = jo.getString("region_name");
	}

	public String getCity_name() {
		return city_name;
	}

}
