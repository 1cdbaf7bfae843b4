/*
 * Parses the detail reply for one ad's gratuity, contribution and ranking into the AdInfoBean
 * created in the constructor. parseJson copies each top-level field as a string, and getInfo
 * returns that bean.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.AdInfoBean;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetGratuityResp extends PostProtocolResp {

	public GetGratuityResp() {
		super();
		info = new AdInfoBean();
	}

	/**
	 * Non-null from construction, so getInfo never returns null.
	 */
	AdInfoBean info;

	public AdInfoBean getInfo() {
		return info;
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {

		JSONObject jo = new JSONObject(jsonAsString);
		// Every field is required. The first missing key throws JSONException and leaves the bean
		// filled only up to that point.
		info.setId(jo.getString("id"));
		info.setTitle(jo.getString("title"));
		info.setIcon(jo.getString("icon"));
		info.setDy_read_times(jo.getString("dy_read_times"));
		info.setDy_share_times(jo.getString("dy_share_times"));
		info.setRead_times(jo.getString("read_times"));
		info.setOffered_incentives(jo.getString("offered_incentives"));
		info.setGet_maximum(jo.getString("get_maximum"));
		info.setCount_draw_num(jo.getString("count_draw_num"));
		info.setContribution(jo.getString("contribution"));
		info.setMy_contribution(jo.getString("my_contribution"));
		info.setRanking(jo.getString("ranking"));
		// Several reply keys land in differently named setters: dy_icon in setAd_icon, dy_nick in
		// setDy_userName, dy_grade in setAd_grade, and share_times in setAd_share_times.
		info.setAd_icon(jo.getString("dy_icon"));
		info.setDy_userName(jo.getString("dy_nick"));
		info.setAd_grade(jo.getString("dy_grade"));
		info.setAd_total_count(jo.getString("ad_total_count"));
		info.setAd_total_reward(jo.getString("ad_total_reward"));
		info.setGratuity(jo.getString("gratuity"));
		info.setAd_share_times(jo.getString("share_times"));

	}

}
