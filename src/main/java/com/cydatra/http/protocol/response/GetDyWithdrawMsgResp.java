/*
 * Parses a DY user's withdrawal-info reply into a string map, using the reply's own field names as
 * keys. Besides the card and bank fields, it keeps extract_message and extract_min. getMapInfo
 * returns the map.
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

public class GetDyWithdrawMsgResp extends PostProtocolResp {

	public GetDyWithdrawMsgResp() {
		super();
		mapInfo = new HashMap<String, String>();
	}

	/**
	 * Created empty in the constructor. A repeat parse overwrites the same eight keys.
	 */
	Map<String, String> mapInfo;

	public Map<String, String> getMapInfo() {
		return mapInfo;
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {

		JSONObject jo = new JSONObject(jsonAsString);
		// Fields are copied in order, so a missing key throws JSONException with only the earlier
		// keys present.
		mapInfo.put("id", jo.getString("id"));
		mapInfo.put("card_number", jo.getString("card_number"));
		mapInfo.put("bank_id", jo.getString("bank_id"));
		mapInfo.put("bank_icon", jo.getString("bank_icon"));
		mapInfo.put("bank_name", jo.getString("bank_name"));
		mapInfo.put("extract_message", jo.getString("extract_message"));
		mapInfo.put("extract_min", jo.getString("extract_min"));
		mapInfo.put("extract_count_message", jo.getString("extract_count_message"));

	}

}
