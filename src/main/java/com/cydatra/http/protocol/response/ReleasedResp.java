/*
 * Builds a PublicBenefit from each element of a JSON reply's "List" array, filling icon, id,
 * title, read and share counts and count, and keeps them in mList in array order.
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

public class ReleasedResp extends PostProtocolResp {
	/**
	 * getmList returns this list itself; further parses append to it rather than replacing it.
	 */
	LinkedList<PublicBenefit> mList= new LinkedList<PublicBenefit>();
	

	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {

		// Keys are camel-case here (readTimes, shareTimes), unlike the snake-case keys of the
		// other list responses; any absent key throws JSONException partway through the loop.
		JSONArray  array = new JSONObject(json).getJSONArray("List");
		for (int i = 0; i < array.length(); i++){
			JSONObject object = array.getJSONObject(i);
			PublicBenefit benefit = new PublicBenefit();
			benefit.setIcon(object.getString("icon"));
			benefit.setId(object.getString("id"));
			benefit.setTitle(object.getString("title"));
			benefit.setReadTimes(object.getString("readTimes"));
			benefit.setShareTimes(object.getString("shareTimes"));
			benefit.setCount(object.getString("count"));
			mList.add(benefit);
		}
	}
	public LinkedList<PublicBenefit> getmList() {
		return mList;
	}

}
