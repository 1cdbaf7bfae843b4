/*
 * Turns the advertiser's normal ad list reply into AdInfoBean objects. parseJson walks the "list"
 * array and appends one bean per element to mList, which getmList exposes in array order.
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

/**
 * 获取广告发布商普通广告列表
 *
 */
public class AdNormalListResp extends PostProtocolResp {
	/**
	 * Starts empty, not null. parseJson only appends, so entries from an earlier parse stay in
	 * front of new ones.
	 */
	LinkedList<AdInfoBean> mList = new LinkedList<AdInfoBean>();

	public AdNormalListResp() {
		super();
		mList = new LinkedList<AdInfoBean>();
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		// getJSONArray throws JSONException if "list" is absent or is not an array, before any
		// bean is added.
		JSONArray ja = jo.getJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jn = ja.getJSONObject(i);
			AdInfoBean adInfo = new AdInfoBean();
			// Every field is read as a string except status and fee_flag, which are read as ints.
			// A missing key throws JSONException partway through the loop: beans from earlier
			// elements are already in mList and the current one is dropped.
			adInfo.setTotal(jn.getString("total"));
			adInfo.setIcon(jn.getString("icon"));
			adInfo.setGet_maximum(jn.getString("get_maximum"));
			adInfo.setStatus(jn.getInt("status"));
			adInfo.setReward_price(jn.getString("reward_price"));
			adInfo.setId(jn.getString("id"));
			// The reply key "end_date" goes to setEn_date.
			adInfo.setEn_date(jn.getString("end_date"));
			adInfo.setTitle(jn.getString("title"));
			adInfo.setReward_start(jn.getString("reward_start"));
			adInfo.setReward_end(jn.getString("reward_end"));
			adInfo.setCount_draw_num(jn.getString("count_draw_num"));
			adInfo.setAd_id(jn.getString("ad_id"));
			adInfo.setFirst_reward(jn.getString("first_reward"));
			adInfo.setStart_date(jn.getString("start_date"));
			adInfo.setShare_times(jn.getString("share_times"));
			adInfo.setGrade(jn.getString("grade"));
			adInfo.setRead_times(jn.getString("read_times"));
			adInfo.setPublish_type(jn.getString("publish_type"));
			adInfo.setFee_flag(jn.getInt("fee_flag"));
			mList.add(adInfo);

		}
	}

	public LinkedList<AdInfoBean> getmList() {
		return mList;
	}
	
	

}
