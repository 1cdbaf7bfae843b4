/*
 * Fills one AdInfoBean from a flat JSON object describing a single ad; getInfo returns it. Most
 * keys are copied as strings, status is read as an int, and four date values go through
 * CommonUtils.strToDate2 before being stored. Every key except publish_type is read with getString
 * or getInt, which throw JSONException when the key is absent. So one missing field stops the
 * parse with the bean partly filled.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.AdInfoBean;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;
import com.cydatra.utils.CommonUtils;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryConfigDocumentResp extends PostProtocolResp {

    AdInfoBean info = new AdInfoBean();

    public AdInfoBean getInfo() {
        return info;
    }

    @Override
    void parseJson(String json) throws ParserConfigurationException,
            EncodeMessageException, SAXException, DecodeMessageException,
            JSONException, ResponseIllegalException {
        JSONObject jo = new JSONObject(json);
        info.setStatus(jo.getInt("status"));
        info.setRanking(jo.getString("ranking"));
        info.setId(jo.getString("id"));
        info.setTitle(jo.getString("title"));
        info.setIcon(jo.getString("icon"));
        info.setAge_start(jo.getString("age_start"));
        info.setAge_end(jo.getString("age_end"));
        // start_date, end_date, reward_start and reward_end are passed through
        // CommonUtils.strToDate2 rather than stored as received. The end date goes to the setter
        // spelled setEn_date.
        info.setStart_date(CommonUtils.strToDate2(jo.getString("start_date")));
        info.setEn_date(CommonUtils.strToDate2(jo.getString("end_date")));
        info.setReward_start(CommonUtils.strToDate2(jo
                .getString("reward_start")));
        info.setReward_end(CommonUtils.strToDate2(jo.getString("reward_end")));
        info.setFirst_reward(jo.getString("first_reward"));
        info.setReward_price(jo.getString("reward_price"));
        // reward_total feeds the total reward. Further down, read_times and share_times feed the
        // ad-prefixed counters.
        info.setTotal_reward(jo.getString("reward_total"));
        info.setGrade(jo.getString("grade"));
        info.setRegion_id(jo.getString("region_id"));
        info.setRegion_name(jo.getString("region_name"));
        info.setReward_valid_flag(jo.getString("reward_valid_flag"));
        info.setValid_flag(jo.getString("valid_flag"));
        info.setSex(jo.getString("sex"));
        info.setStatic_url(jo.getString("static_url"));
        info.setAd_read_times(jo.getString("read_times"));
        info.setAd_share_times(jo.getString("share_times"));
        info.setOffered_incentives(jo.getString("offered_incentives"));
        info.setGet_maximum(jo.getString("get_maximum"));
        info.setCount_draw_num(jo.getString("count_draw_num"));
        info.setAd_nick(jo.getString("ad_nick"));
        info.setAd_grade(jo.getString("ad_grade"));
        info.setAd_total_count(jo.getString("ad_total_count"));
        info.setAd_total_reward(jo.getString("ad_total_reward"));
        info.setAd_icon(jo.getString("ad_icon"));
        info.setCosting(jo.getString("costing"));
        // publish_type is optional. isNull is true both when the key is absent and when it holds
        // JSON null, and either way the setter is skipped, so the bean keeps whatever value it
        // already had.
        if (!jo.isNull("publish_type")) {
            info.setPublish_type(jo.getString("publish_type"));
        }
    }
}
