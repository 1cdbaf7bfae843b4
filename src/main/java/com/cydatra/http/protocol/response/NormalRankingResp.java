/*
 * Turns the payload's "list" array into a LinkedList of RankBean entries in server order, with
 * icon, id, nick and total_num read as strings.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.RankBean;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class NormalRankingResp extends PostProtocolResp{
	/**
	 * Filled only by parseJson and never cleared, so a second parse appends after the first batch.
	 */
	LinkedList<RankBean> mList = new LinkedList<RankBean>();
	/**
	 * A missing key in any element throws JSONException, which ends the loop with the earlier
	 * entries already added.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		JSONArray array = jo.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			RankBean bean = new RankBean();
			bean.setIcon(object.getString("icon"));
			bean.setId(object.getString("id"));
			bean.setNick(object.getString("nick"));
			bean.setTotal_num(object.getString("total_num"));
			mList.add(bean);
		}
	}
	public LinkedList<RankBean> getmList() {
		return mList;
	}
	
	
}
