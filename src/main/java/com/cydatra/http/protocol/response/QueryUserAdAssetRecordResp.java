/*
 * Turns a JSON reply holding a "list" array into AdInfoBean objects, one per element, appended to
 * infos in array order; getInfos returns that same list.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.AdInfoBean;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryUserAdAssetRecordResp extends PostProtocolResp {
	/**
	 * Never cleared, so a second parse appends its entries after the first parse's.
	 */
	LinkedList<AdInfoBean> infos = new LinkedList<AdInfoBean>();
	public LinkedList<AdInfoBean> getInfos() {
		return infos;
	}

	
	
	
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		// A missing "list", or any missing key in an element, throws JSONException and leaves the
		// elements already parsed in infos.
		JSONObject j1 = new JSONObject(json);
		JSONArray ja = j1.getJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo=ja.getJSONObject(i);
			AdInfoBean ad = new  AdInfoBean();
			ad.setId(jo.getString("id"));
			ad.setTitle(jo.getString("title"));
			ad.setAd_id(jo.getString("ad_id"));
			ad.setRead_times(jo.getString("read_times"));
			ad.setShare_times(jo.getString("share_times"));
			// The JSON keys differ from the bean fields here: create_time fills start date, money
			// fills total and action_type fills publish type.
			ad.setStart_date(jo.getString("create_time"));
			ad.setTotal(jo.getString("money"));
			ad.setPublish_type(jo.getString("action_type"));
			infos.add(ad);
		}

	}

}
