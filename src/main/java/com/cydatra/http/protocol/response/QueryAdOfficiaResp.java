/*
 * Turns the payload's "list" array into a LinkedList of Document entries in server order. Document
 * here is the app's own bean from com.cydatra.bean, not the DOM type used by the base class's XML
 * parsing.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.Document;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryAdOfficiaResp extends PostProtocolResp{
	/**
	 * parseJson appends to this list and never clears it, so the list keeps growing if one
	 * instance parses more than once.
	 */
	LinkedList<Document> mList = new LinkedList<Document>();
	/**
	 * Each element needs all seven keys; status is read as an integer and the rest as strings. A
	 * missing key throws JSONException and keeps the elements already added.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		JSONArray array = jo.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Document document = new Document();
			document.setCreate_time(object.getString("create_time"));
			document.setIcon(object.getString("icon"));
			document.setId(object.getString("id"));
			document.setStatic_url(object.getString("static_url"));
			document.setTitle(object.getString("title"));
			document.setStatus(object.getInt("status"));
			document.setOfficial_id(object.getString("official_id"));
			mList.add(document);
		}
	}
	public LinkedList<Document> getmList() {
		return mList;
	}
	

}
