/*
 * Splits one flat JSON object into two beans: the ad values go to info, and the keys prefixed with
 * dy_ go to dy_user. Date values are converted with CommonUtils.strToDate2, as in the config
 * parser. Every key read is required, so a missing one throws JSONException and stops the parse
 * with both beans partly filled. Results are read through getInfo and getDy_user.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.AdInfoBean;
import com.cydatra.bean.User;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;
import com.cydatra.utils.CommonUtils;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryDyRecordDocumentResp extends PostProtocolResp {

    AdInfoBean info = new AdInfoBean();//用于表示广告内容的bean
    User dy_user = new User();//用于表示返佣人的对象

    public AdInfoBean getInfo() {
        return info;
    }

    public User getDy_user() {
        return dy_user;
    }

    @Override
    void parseJson(String json) throws ParserConfigurationException,
            EncodeMessageException, SAXException, DecodeMessageException,
            JSONException, ResponseIllegalException {
        JSONObject jo = new JSONObject(json);
        info.setStatus(jo.getInt("status"));
        info.setId(jo.getString("id"));
        info.setTitle(jo.getString("title"));
        info.setIcon(jo.getString("icon"));
        info.setAd_icon(jo.getString("ad_icon"));
        info.setAge_start(jo.getString("age_start"));
        info.setAge_end(jo.getString("age_end"));
        info.setStatus(jo.getInt("status"));
        // start_date, end_date, reward_start and reward_end are converted by
        // CommonUtils.strToDate2 rather than stored as received. The end date goes to setEn_date.
        info.setStart_date(CommonUtils.strToDate2(jo.getString("start_date")));
        info.setEn_date(CommonUtils.strToDate2(jo.getString("end_date")));
        info.setReward_start(CommonUtils.strToDate2(jo
                .getString("reward_start")));
        info.setReward_end(CommonUtils.strToDate2(jo.getString("reward_end")));
        info.setFirst_reward(jo.getString("first_reward"));
        info.setReward_price(jo.getString("reward_price"));
        // reward_total feeds the total reward, and read_times and share_times further down feed
        // the ad-prefixed counters.
        info.setTotal_reward(jo.getString("reward_total"));
        info.setGrade(jo.getString("grade"));
        info.setRegion_id(jo.getString("region_id"));
        info.setReward_valid_flag(jo.getString("reward_valid_flag"));
        info.setValid_flag(jo.getString("valid_flag"));
        info.setSex(jo.getString("sex"));
        info.setStatic_url(jo.getString("static_url"));
        info.setAd_read_times(jo.getString("read_times"));
        info.setAd_share_times(jo.getString("share_times"));
        info.setRegion_name(jo.getString("region_name"));
        info.setOffered_incentives(jo.getString("offered_incentives"));
        info.setGet_maximum(jo.getString("get_maximum"));
        info.setCount_draw_num(jo.getString("count_draw_num"));
        info.setAd_nick(jo.getString("ad_nick"));
        info.setAd_grade(jo.getString("ad_grade"));
        info.setAd_total_count(jo.getString("ad_total_count"));
        info.setAd_total_reward(jo.getString("ad_total_reward"));
        // Only these four dy_ keys are copied into dy_user. dy_user_id goes to setDy_id, so this
        // parse never sets the user's id through setId.
        dy_user.setNick(jo.getString("dy_nick"));
        dy_user.setGrade(jo.getString("dy_grade"));
        dy_user.setIcon(jo.getString("dy_icon"));
        dy_user.setDy_id(jo.getString("dy_user_id"));

    }
}
