/*
 * Turns the payload's "list" array into a LinkedList of AdInfoBean, keeping the server's order,
 * for callers to read through getmList. Each element is copied field by field; status and fee_flag
 * are read as integers and every other field as a string.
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

public class NormalListResp extends PostProtocolResp{
	/**
	 * Entries are appended and never cleared, so the list only grows across parses of one
	 * instance.
	 */
	LinkedList<AdInfoBean> mList = new LinkedList<AdInfoBean>();
	/**
	 * Every key is required. A missing one throws JSONException, stops the loop and leaves the
	 * earlier beans in the list.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		JSONArray array = jo.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			AdInfoBean adInfoBean = new AdInfoBean();
			adInfoBean.setTotal(object.getString("total"));
			adInfoBean.setIcon(object.getString("icon"));
			adInfoBean.setGet_maximum(object.getString("get_maximum"));
			adInfoBean.setStatus(object.getInt("status"));
			adInfoBean.setReward_price(object.getString("reward_price"));
			adInfoBean.setId(object.getString("id"));
			// The payload key is "end_date" while the setter is setEn_date, so the two names
			// differ here.
			adInfoBean.setEn_date(object.getString("end_date"));
			adInfoBean.setTitle(object.getString("title"));
			adInfoBean.setReward_start(object.getString("reward_start"));
			adInfoBean.setReward_end(object.getString("reward_end"));
			adInfoBean.setCount_draw_num(object.getString("count_draw_num"));
			adInfoBean.setAd_id(object.getString("ad_id"));
			adInfoBean.setFirst_reward(object.getString("first_reward"));
			adInfoBean.setStart_date(object.getString("start_date"));
			adInfoBean.setShare_times(object.getString("share_times"));
			adInfoBean.setGrade(object.getString("grade"));
			adInfoBean.setRead_times(object.getString("read_times"));
			// fee_flag is read as an integer, while the price, count and date fields around it
			// stay strings.
			adInfoBean.setFee_flag(object.getInt("fee_flag"));
			adInfoBean.setPublish_type(object.getString("publish_type"));
			
			mList.add(adInfoBean);
		}
		
	}
	public LinkedList<AdInfoBean> getmList() {
		return mList;
	}
	

}
