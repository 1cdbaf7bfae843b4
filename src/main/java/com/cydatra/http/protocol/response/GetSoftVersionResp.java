/*
 * Reads version information from the "VersionList" object of the payload into an AboutApp, which
 * getmAboutApp returns afterwards.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.AboutApp;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * 获得版本信息的响应实体
 *
 */
public class GetSoftVersionResp extends PostProtocolResp{
	/**
	 * Stays null until parseJson runs; each parse replaces it with a new object.
	 */
	AboutApp mAboutApp;
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject all = new JSONObject(json);
		JSONObject jo = all.getJSONObject("VersionList");
		mAboutApp = new AboutApp();
		mAboutApp.setInfo(jo.getString("info"));
		// getBoolean throws JSONException when updateFlag is missing or its value cannot be read
		// as a boolean.
		mAboutApp.setUpdateFlag(jo.getBoolean("updateFlag"));
		mAboutApp.setUrl(jo.getString("url"));
		mAboutApp.setVersion(jo.getString("version"));
		
	}
	public AboutApp getmAboutApp() {
		return mAboutApp;
	}

}
