/*
 * Converts the list array of a JSON response into AdInfoBean entries, one per element in array
 * order, appended to mList, which getmList returns. Each element must carry every key read below.
 * status and fee_flag are read with getInt and the rest with getString.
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

public class QueryDyListResp extends PostProtocolResp {

    LinkedList<AdInfoBean> mList = new LinkedList<AdInfoBean>();

    @Override
    void parseJson(String json) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, JSONException, ResponseIllegalException {
        JSONObject object = new JSONObject(json);
        // A missing list key throws before anything is added. If a later element lacks a key, the
        // entries already added stay in mList.
        JSONArray array = object.getJSONArray("list");

        for (int i = 0; i < array.length(); i++) {
            JSONObject Object = array.getJSONObject(i);
            AdInfoBean adInfoBean = new AdInfoBean();
            adInfoBean.setTotal(Object.getString("total"));
            adInfoBean.setIcon(Object.getString("icon"));
            adInfoBean.setGet_maximum(Object.getString("get_maximum"));
            adInfoBean.setStatus(Object.getInt("status"));
            adInfoBean.setReward_price(Object.getString("reward_price"));
            adInfoBean.setId(Object.getString("id"));
            // Date values are stored as the strings received, unlike the single-ad parsers here
            // that run them through CommonUtils.strToDate2. end_date goes to setEn_date.
            adInfoBean.setEn_date(Object.getString("end_date"));
            adInfoBean.setTitle(Object.getString("title"));
            adInfoBean.setReward_start(Object.getString("reward_start"));
            adInfoBean.setReward_end(Object.getString("reward_end"));
            adInfoBean.setCount_draw_num(Object.getString("count_draw_num"));
            // ad_id and id are both kept, each in its own field of the bean.
            adInfoBean.setAd_id(Object.getString("ad_id"));
            adInfoBean.setFirst_reward(Object.getString("first_reward"));
            adInfoBean.setStart_date(Object.getString("start_date"));
            adInfoBean.setShare_times(Object.getString("share_times"));
            adInfoBean.setGrade(Object.getString("grade"));
            adInfoBean.setRead_times(Object.getString("read_times"));
            adInfoBean.setFee_flag(Object.getInt("fee_flag"));
            adInfoBean.setPublish_type(Object.getString("publish_type"));
            mList.add(adInfoBean);
        }
    }

    public LinkedList<AdInfoBean> getmList() {
        return mList;
    }
}
