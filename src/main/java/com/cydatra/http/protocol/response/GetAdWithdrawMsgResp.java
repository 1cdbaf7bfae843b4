/*
 * Parses an advertiser withdrawal-info reply into a string map keyed by the reply's own field
 * names: id, card_number, bank_id, bank_icon, bank_name and extract_count_message. getMapInfo
 * returns the map the constructor created.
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

public class GetAdWithdrawMsgResp extends PostProtocolResp {

	public GetAdWithdrawMsgResp() {
		super();
		mapInfo = new HashMap<String, String>();
	}

	/**
	 * Never null. Each parse overwrites the same six keys rather than adding new ones.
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
		// Keys are copied in order, so a missing one throws JSONException and leaves only the
		// earlier keys in the map.
		mapInfo.put("id", jo.getString("id"));
		mapInfo.put("card_number", jo.getString("card_number"));
		mapInfo.put("bank_id", jo.getString("bank_id"));
		mapInfo.put("bank_icon", jo.getString("bank_icon"));
		mapInfo.put("bank_name", jo.getString("bank_name"));
		mapInfo.put("extract_count_message", jo.getString("extract_count_message"));

	}

}
