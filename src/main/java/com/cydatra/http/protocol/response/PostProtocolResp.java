/*
 * Base class for the response types in this package. parseJsonString unwraps a JSON envelope and
 * hands its "message" string to the subclass's parseJson, while parseData parses an XML body and
 * dispatches on its rc attribute to parseError or decodeXml. The header built from the envelope is
 * kept both in this object and, through setResponseHeader, in the application object, so the
 * latest header can be read outside the response. Subclasses see only the payload string, because
 * the envelope checks happen here first.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.MyApplication;
import com.cydatra.bean.ResponseHeader;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;
import com.cydatra.http.protocol.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public abstract class PostProtocolResp implements Response {

	/**
	 * Null until parseJsonString has read "code" and "timestamp"; getHeader returns it.
	 */
	ResponseHeader header;

	/**
	 * 解析json字符串
	 * 
	 * @param jsonData
	 * @throws ParserConfigurationException
	 * @throws EncodeMessageException
	 * @throws SAXException
	 * @throws DecodeMessageException
	 * @throws JSONException
	 * @throws ResponseIllegalException
	 */
	@Override
	public void parseJsonString(String jsonData)
			throws ParserConfigurationException, EncodeMessageException,
			SAXException, DecodeMessageException, JSONException,
			ResponseIllegalException {
		MyApplication.get().getLogUtil().i(jsonData);
		JSONObject jo = new JSONObject(jsonData);
		header = new ResponseHeader();
		// code and timestamp are required. If either is missing, getInt or getLong throws
		// JSONException before the header reaches the application object.
		header.setCode(jo.getInt("code"));
		header.setTimesatamp(jo.getLong("timestamp"));
		MyApplication.get().setResponseHeader(header);
		// code可能为0，或1
		if (header.getCode() != 0 && header.getCode() != 1) {
			// Any code other than 0 or 1, e.g. 2 or -1, is treated as a server error. The message
			// is read if present and left empty otherwise, then a ResponseIllegalException
			// carrying the message and code is thrown, so parseJson is never called.
			String msg = "";
			try {
				msg = jo.getString("message");
			} catch (Exception e) {
				try {
					msg = jo.getString("message");
				} catch (Exception e2) {
				}
			}
			header.setMessage(msg);
			throw new ResponseIllegalException(header.getMessage(),
					header.getCode());
		} else {
			// For codes 0 and 1, "message" is required and holds the payload text passed to
			// parseJson. The header message is set only for code 0 and only after parseJson
			// returns, so a parse failure leaves it unset.
			String msg = jo.getString("message");
			parseJson(msg);
			if (header.getCode() == 0) {
				header.setMessage(msg);
			}
		}
	}

	public ResponseHeader getHeader() {
		return header;
	}

	/**
	 * 需要继承此方法进行xml数据解析
	 * @param elementRoot
	 */
	public void decodeXml(Element elementRoot) {

	}
	
	/**
	 * 解析json数据
	 * @param json
	 * @throws ParserConfigurationException
	 * @throws EncodeMessageException
	 * @throws SAXException
	 * @throws DecodeMessageException
	 * @throws JSONException
	 * @throws ResponseIllegalException
	 */
	abstract void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException;

	/**
	 * The whole body is decoded as UTF-8 and logged before parsing. Any exception, including a
	 * missing or non-numeric rc attribute, is rethrown as a DecodeMessageException built from the
	 * exception text.
	 */
	@Override
	public void parseData(byte[] data) throws DecodeMessageException {
		try {
			String xmlData = new String(data, "UTF-8");
			InputStream is = new ByteArrayInputStream(xmlData.getBytes());
			MyApplication
					.get()
					.getLogUtil()
					.i("解码日志-数据长度：" + data.length + "--- 数据"
							+ new String(data, "UTF-8"));
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 禁止 DOCTYPE 与外部实体，防止 XXE
			try {
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException e) {
				// 解析器不支持该特性
			}
			// Together with the disallow-doctype feature above, this leaves entity references as
			// unexpanded nodes instead of replacing them with their text. If the feature is not
			// supported, that failure is ignored and only this setting applies.
			factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();

			Document dom = db.parse(is);
			Element root = dom.getDocumentElement();
			// A missing attribute yields an empty string, which Integer.valueOf rejects; the
			// resulting NumberFormatException is wrapped below.
			int rc = Integer.valueOf(root.getAttribute("rc"));
			// rc 500 goes to parseError, and every other value, e.g. 200, goes to decodeXml. Both
			// methods do nothing in this class.
			if (rc == 500) {
				parseError(root);
			} else {
				decodeXml(root);
			}
		} catch (Exception e) {
			throw new DecodeMessageException(e.toString());
		}
	}

	/**
	 * 服务器返回错误字符串
	 * @param elementRoot
	 */
	public void parseError(Element elementRoot) {

	}

}
