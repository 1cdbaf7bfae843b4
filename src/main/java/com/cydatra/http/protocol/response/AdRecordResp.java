/*
 * Parses the advertiser's own spending record list. parseJson reads the "list" array and appends
 * one MyCosts per element to infos, which getInfos exposes.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.MyCosts;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * 
 * 广告商账号 我的消费记录 列表
 * 
 */
public class AdRecordResp extends PostProtocolResp {

	public AdRecordResp() {
		super();
		infos = new LinkedList<MyCosts>();

	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		// Throws JSONException before any entry is added if the reply has no "list" array.
		JSONArray ja = new JSONObject(jsonAsString).getJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			MyCosts info = new MyCosts();
			info.setPublish_time(jo.getString("publish_time"));
			info.setId(jo.getString("id"));
			// The reply keys read_times and share_times land in setReadNum and setShareNum.
			info.setReadNum(jo.getString("read_times"));
			info.setTitle(jo.getString("title"));
			info.setPublish_money(jo.getString("publish_money"));
			info.setShareNum(jo.getString("share_times"));
			infos.add(info);

		}

	}

	/**
	 * Set to an empty list by the constructor, so it is never null. parseJson only appends to it.
	 */
	LinkedList<MyCosts> infos;

	public LinkedList<MyCosts> getInfos() {
		return infos;
	}

}
