/*
 * Reads two ad counters, waitGetAd and underwayAd, as integers from the top level of the payload.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetSpAdCountResp extends PostProtocolResp{

	/**
	 * Both counters are 0 until parseJson succeeds, so a read before that looks the same as a real
	 * count of zero.
	 */
	int waitGetAd;
	int underwayAd;
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		waitGetAd = jo.getInt("waitGetAd");
		underwayAd = jo.getInt("underwayAd");
	}
	public int getWaitGetAd() {
		return waitGetAd;
	}
	public int getUnderwayAd() {
		return underwayAd;
	}

}
