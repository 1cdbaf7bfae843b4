/*
 * Parses an advertiser recharge summary into a string map. parseJson copies recharge_times, total
 * and balance from the reply under the same key names, and getInfo returns that map.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetAdRechargeMsgResp extends PostProtocolResp {

	public GetAdRechargeMsgResp() {
		super();
		info = new HashMap<String, String>();
	}

	/**
	 * Created empty in the constructor. It holds at most these three keys, and a second parse
	 * overwrites them.
	 */
	Map<String, String> info;

	public Map<String, String> getInfo() {
		return info;
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);

		// A missing key throws JSONException, and any keys already put stay in the map.
		info.put("recharge_times", jo.getString("recharge_times"));
		info.put("total", jo.getString("total"));
		info.put("balance", jo.getString("balance"));

	}

}
