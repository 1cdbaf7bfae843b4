/*
 * Turns a flat JSON object into the single User held by this response, which getInfo returns.
 * Scalar values are copied as strings, each element of the dy_type array becomes an AdKind added
 * to that user's ad type list, and the filled User is then passed to MyApplication.get().setUser.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.MyApplication;
import com.cydatra.bean.AdKind;
import com.cydatra.bean.User;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * 获取广告
 */
public class QueryAdResp extends PostProtocolResp {
    User info = new User();

    public User getInfo() {
        return info;
    }

    @Override
    void parseJson(String json) throws ParserConfigurationException,
            EncodeMessageException, SAXException, DecodeMessageException,
            JSONException, ResponseIllegalException {

        JSONObject jo = new JSONObject(json);
        info.setId(jo.getString("user_id"));
        info.setMobile(jo.getString("mobile"));
        info.setIcon(jo.getString("icon"));
        info.setNick(jo.getString("nick"));
        info.setGrade(jo.getString("grade"));
        info.setEmail(jo.getString("email"));
        // The region name comes from the dy_name key.
        info.setRegion_name(jo.getString("dy_name"));
        JSONArray ja = jo.getJSONArray("dy_type");
        for (int i = 0; i < ja.length(); i++) {
            AdKind ak = new AdKind();
            JSONObject job = ja.getJSONObject(i);
            ak.setId(job.getInt("id"));
            ak.setName(job.getString("name"));
            info.getAdType().add(ak);
        }
        info.setTotal(jo.getString("total"));
        info.setBalance(jo.getString("balance"));
        info.setRanking(jo.getString("ranking"));
        // Runs last, so the application user is replaced only after every key above was read. A
        // JSONException earlier leaves it as it was, while info may hold partly filled fields.
        MyApplication.get().setUser(info);
    }
}
