/*
 * Maps each element of the reply's "List" array to a PublicBenefit carrying icon, id, status and
 * title, and collects them in mList.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.PublicBenefit;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class UnreleasedResp extends PostProtocolResp {

	/**
	 * Not cleared between parses, so repeated calls append.
	 */
	LinkedList<PublicBenefit> mList= new LinkedList<PublicBenefit>();
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		// Unlike ReleasedResp, this reads status and no read or share counts; a missing key in any
		// element throws JSONException, with the earlier elements already added.
		JSONArray  array = new JSONObject(json).getJSONArray("List");
		for (int i = 0; i < array.length(); i++){
			JSONObject object = array.getJSONObject(i);
			PublicBenefit benefit = new PublicBenefit();
			benefit.setIcon(object.getString("icon"));
			benefit.setId(object.getString("id"));
			benefit.setStatus(object.getString("status"));
			benefit.setTitle(object.getString("title"));
			mList.add(benefit);
		}
	}
	public LinkedList<PublicBenefit> getmList() {
		return mList;
	}

}
