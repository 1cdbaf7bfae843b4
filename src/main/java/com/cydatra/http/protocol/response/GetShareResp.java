/*
 * Builds a single ShareInfo from three sibling objects in the payload: "shareInfo" supplies the
 * text, id, image and read link, while "systemModel" and "userModel" each supply an image and a
 * title. getmShareInfo returns null until parseJson has run.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.ShareInfo;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetShareResp extends PostProtocolResp{
	ShareInfo mShareInfo;
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject all = new JSONObject(json);
		JSONObject shareObject = all.getJSONObject("shareInfo");
		// The object is assigned before the model sections are read, so if "systemModel" or
		// "userModel" is missing, the thrown JSONException leaves a partly filled ShareInfo in the
		// field.
		mShareInfo = new ShareInfo();
		mShareInfo.setDescription(shareObject.getString("description")) ;
		mShareInfo.setContent(shareObject.getString("content"));
		mShareInfo.setId(shareObject.getString("id"));
		// The payload carries one image string, which is wrapped in a one-element list because
		// ShareInfo holds its images as a list.
		List<String> images = new ArrayList<String>();
		images.add(shareObject.getString("image"));
		mShareInfo.setImages(images);
		mShareInfo.setRead_url(shareObject.getString("read_url"));
		
		JSONObject systemModel_jo = all.getJSONObject("systemModel");
		mShareInfo.setSystemModel_image(systemModel_jo.getString("image"));
		mShareInfo.setSystemModel_title(systemModel_jo.getString("title"));
		
		JSONObject userModel_jo = all.getJSONObject("userModel");
		mShareInfo.setUserModel_image(userModel_jo.getString("image"));
		mShareInfo.setUserModel_title(userModel_jo.getString("title"));
		
		
	}
	
	public ShareInfo getmShareInfo() {
		return mShareInfo;
	}

}
