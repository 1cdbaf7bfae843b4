/*
 * Parses a profile from a JSON object into the User held by this response, which getUser returns.
 * Each dy_type element becomes an AdKind added to that user's ad type list. Finally the user is
 * passed to MyApplication.get().setUser, so the same instance is shared beyond this response.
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
 * 我的信息获取
 */
public class QueryDyMeResp extends PostProtocolResp {
    User user = new User();

    @Override
    void parseJson(String json) throws ParserConfigurationException,
            EncodeMessageException, SAXException, DecodeMessageException,
            JSONException, ResponseIllegalException {
        JSONObject jo = new JSONObject(json);
        user.setId(jo.getString("user_id"));
        user.setMobile(jo.getString("mobile"));
        user.setEmail(jo.getString("email"));
        user.setSex(jo.getString("sex"));
        user.setIcon(jo.getString("icon"));
        user.setNick(jo.getString("nick"));
        user.setBalance(jo.getString("balance"));
        user.setTotal(jo.getString("total"));
        user.setRanking(jo.getString("ranking"));
        user.setAge(jo.getString("age"));
        user.setCareer(jo.getString("career"));
        user.setForward(jo.getString("forward"));
        user.setFriend_number(jo.getString("friend_number"));
        // The image for the friend number comes from the auth_img key.
        user.setFriend_number_img(jo.getString("auth_img"));
        user.setFriend_info(jo.getString("friend_info"));
        user.setShare_ad(jo.getString("share_ad"));
        user.setGrade(jo.getString("grade"));
        // dy_name feeds the region name. check_flag, just below, is the only value read as an int.
        user.setRegion_name(jo.getString("dy_name"));
        user.setCheck_flag(jo.getInt("check_flag"));
        JSONArray ja = jo.getJSONArray("dy_type");
        for (int i = 0; i < ja.length(); i++) {
            AdKind ak = new AdKind();
            JSONObject job = ja.getJSONObject(i);
            ak.setId(job.getInt("id"));
            ak.setName(job.getString("name"));
            user.getAdType().add(ak);
        }
        // Reached only when every key above was read. A JSONException earlier leaves the
        // application user as it was, with this user partly filled.
        MyApplication.get().setUser(user);
    }

    public User getUser() {
        return user;
    }
}
