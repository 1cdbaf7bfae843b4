/*
 * Parses the list of ad kinds and caches it locally. parseJson logs the raw reply, builds one
 * AdKind per element of "list" into mList, then calls DBManager to delete the "ad_tag" table and
 * insert the parsed kinds. getmList returns the same list.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.MyApplication;
import com.cydatra.bean.AdKind;
import com.cydatra.db.DBManager;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetAdKindResp extends PostProtocolResp {
	public GetAdKindResp() {
		super(); 
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		// The raw reply is logged before parsing, so it is logged even when parsing then fails.
		MyApplication.get().getLogUtil().d(jsonAsString);
		JSONObject jo = new JSONObject(jsonAsString);
		JSONArray ja = jo.getJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jn = ja.getJSONObject(i);
			AdKind tag =new AdKind();
			tag.setId(jn.getInt("id"));
			tag.setName(jn.getString("name"));
			mList.add(tag);
		}
		// Reached only if the whole array parsed; any JSONException in the loop leaves the
		// database untouched. deleteTable runs before insertAdType writes the new kinds.
		DBManager.get().deleteTable("ad_tag");
		DBManager.get().insertAdType(mList);
	}
	/**
	 * Has an initializer, so it is an empty list rather than null before parseJson runs.
	 */
	List<AdKind> mList = new ArrayList<AdKind>();
	
	
	public List<AdKind> getmList() {
		return mList;
	}
	
	
}
