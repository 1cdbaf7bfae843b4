/*
 * Reads one ad's details from a flat JSON object into the AdInfoBean held by this response, which
 * getInfo returns. Only status is read as an int. Every key except static_url is required, so any
 * other missing key throws JSONException and stops the parse with the bean partly filled.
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

/**
 * 查看我发布的广告
 */

public class QueryMyAdResp extends PostProtocolResp {
    AdInfoBean info = new AdInfoBean();

    public AdInfoBean getInfo() {
        return info;
    }

    @Override
    void parseJson(String json) throws ParserConfigurationException,
            EncodeMessageException, SAXException, DecodeMessageException,
            JSONException, ResponseIllegalException {
        JSONObject jo = new JSONObject(json);
        info.setId(jo.getString("id"));
        info.setTitle(jo.getString("title"));
        info.setStatus(jo.getInt("status"));
        info.setIcon(jo.getString("icon"));
        info.setAd_icon(jo.getString("ad_icon"));
        // dy_read_times and read_times are kept in separate fields. share_times feeds the ad share
        // counter, and dy_share_times further down feeds its own field.
        info.setDy_read_times(jo.getString("dy_read_times"));
        info.setRead_times(jo.getString("read_times"));
        info.setAd_share_times(jo.getString("share_times"));
        info.setOffered_incentives(jo.getString("offered_incentives"));
        info.setGet_maximum(jo.getString("get_maximum"));
        info.setCount_draw_num(jo.getString("count_draw_num"));
        info.setContribution(jo.getString("contribution"));
        info.setMy_contribution(jo.getString("my_contribution"));
        info.setRanking(jo.getString("ranking"));
        info.setAd_nick(jo.getString("ad_nick"));
        info.setAd_grade(jo.getString("ad_grade"));
        info.setAd_total_count(jo.getString("ad_total_count"));
        info.setAd_total_reward(jo.getString("ad_total_reward"));
        info.setDy_share_times(jo.getString("dy_share_times"));
        // publish_type is read with getString unconditionally here, so unlike in the config parser
        // it must be present.
        info.setPublish_type(jo.getString("publish_type"));
        // An absent or JSON null static_url is stored as an empty string, so this parse never
        // passes null to setStatic_url.
        if (jo.isNull("static_url")) {
            info.setStatic_url("");
        } else {
            info.setStatic_url(jo.getString("static_url"));
        }
    }
}
