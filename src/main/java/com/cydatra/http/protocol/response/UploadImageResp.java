/*
 * Keeps the entire response text as the URL, without any JSON parsing.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

public class UploadImageResp extends PostProtocolResp {
	/**
	 * Initialised empty, so getUrl returns a non-null value before any parse has run.
	 */
	String url = "";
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
