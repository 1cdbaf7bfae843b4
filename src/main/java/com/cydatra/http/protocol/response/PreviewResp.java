/*
 * Keeps the payload string itself as a URL for getUrl, with no JSON parsing.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

public class PreviewResp extends PostProtocolResp{
	String url = "";
	/**
	 * The message text is stored unchanged; url stays "" until a parse succeeds.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		url = json;
	}
	public String getUrl() {
		return url;
	}
	


}
