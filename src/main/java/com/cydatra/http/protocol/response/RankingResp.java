/*
 * Reads the "List" array (capital L) of a JSON reply into RankBean objects, copying id, intransit,
 * nick, page_view and ranking as strings, and exposes them through getmList.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.RankBean;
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

public class RankingResp extends PostProtocolResp {

	/**
	 * Entries accumulate across parses because the list is never reset.
	 */
	List<RankBean> mList = new ArrayList<RankBean>();

	
	
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		
		// Throws JSONException when "List" is absent; an element missing any of the five keys
		// stops the loop, and the entries added before it stay in mList.
		JSONArray  array = new JSONObject(json).getJSONArray("List");
		for (int i = 0; i < array.length(); i++){
			JSONObject object = array.getJSONObject(i);
			RankBean bankBean = new RankBean();
			bankBean.setId(object.getString("id"));
			bankBean.setIntransit(object.getString("intransit"));
			bankBean.setNick(object.getString("nick"));
			bankBean.setPage_view(object.getString("page_view"));
			bankBean.setRanking(object.getString("ranking"));
			mList.add(bankBean);
		}
		
	
		
		
	}

	public List<RankBean> getmList() {
		return mList;
	}

}
