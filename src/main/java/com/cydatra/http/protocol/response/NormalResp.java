/*
 * Handles responses whose payload carries no data to extract; the base class still checks the code
 * and, for code 0, keeps the message string in the header.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

/**
 *  返回一个 头 code= 0 表示没有其他数据，state中获取到的数据为message的内容 
 *
 */
public class NormalResp extends PostProtocolResp{

	/**
	 * Does nothing, so the payload text is never parsed as JSON and cannot fail here.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
	}
}
