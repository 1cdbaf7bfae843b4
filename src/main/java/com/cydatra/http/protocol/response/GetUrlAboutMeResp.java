/*
 * Collects three text values from the payload into a map keyed by fixed names, which getInfo
 * returns.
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

public class GetUrlAboutMeResp extends PostProtocolResp{
	/**
	 * introduction 产品介绍<br>
	 * usinghelp 使用帮助<br>
	 * share 共享社会
	 */
	Map<String, String> info = new HashMap<String, String>();

	public Map<String, String> getInfo() {
		return info;
	}


	/**
	 * The payload key "product" is stored under "introduction", so callers look up "introduction"
	 * even though the server sends "product"; the other two keys keep their names. Parsing again
	 * overwrites the same three entries.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		info.put("introduction", jo.getString("product"));
		info.put("usinghelp", jo.getString("usinghelp"));
		info.put("share", jo.getString("share"));
	}

}
