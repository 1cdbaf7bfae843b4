/*
 * Parses a single city reply into the CityBean made by the constructor. city_id is read as an int
 * city code and city as its name, and getCity returns that bean.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.CityBean;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetCityResp extends PostProtocolResp {

	public GetCityResp() {
		super();
		city = new CityBean();

	}

	/**
	 * Non-null from construction; its fields stay unset until parseJson succeeds.
	 */
	CityBean city;

	public CityBean getCity() {
		return city;
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		// getInt throws JSONException if "city_id" is missing or cannot be read as an int, before
		// the name is set.
		city.setCity_code(jo.getInt("city_id"));
		city.setCity_name(jo.getString("city"));
	}

}
