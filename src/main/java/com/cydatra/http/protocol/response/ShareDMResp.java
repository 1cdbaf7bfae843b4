/*
 * Reads a single JSON object into a ShareInfo: content, read_url and platform come from the reply,
 * while the image list is built locally.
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

public class ShareDMResp extends PostProtocolResp {
    ShareInfo mShareInfo;
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		// A fresh ShareInfo is made on each parse, so a second parse replaces the first result;
		// before any parse getmShareInfo returns null.
		mShareInfo = new ShareInfo();
		JSONObject object = new JSONObject(json);
		mShareInfo.setContent(object.getString("content"));
		List<String> list = new ArrayList<String>();
		// The images list always holds exactly this one fixed URL, whatever the reply contains.
		String imageUrl = "http://imgcache.qq.com/music/photo/mid_album_300/V/E/000J1pJ50cDCVE.jpg";
		list.add(imageUrl);
		mShareInfo.setImages(list);
		mShareInfo.setRead_url(object.getString("read_url"));
		mShareInfo.setShare_type(object.getString("platform"));
	}
	public ShareInfo getmShareInfo() {
		return mShareInfo;
	}
}
