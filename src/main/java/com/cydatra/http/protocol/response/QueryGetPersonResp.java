/*
 * Maps the list array of a JSON response to User objects, one per element in array order. They are
 * appended to infos, which getInfos returns.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.User;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryGetPersonResp extends PostProtocolResp {
    /**
     * Created once with the response and only appended to by parseJson, which never clears it.
     */
    LinkedList<User> infos = new LinkedList<>();

    public LinkedList<User> getInfos() {
        return infos;
    }

    @Override
    void parseJson(String json) throws ParserConfigurationException,
            EncodeMessageException, SAXException, DecodeMessageException,
            JSONException, ResponseIllegalException {
        JSONObject obj = new JSONObject(json);
        JSONArray ja = obj.getJSONArray("list");
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = ja.getJSONObject(i);
            User user = new User();
            // Two ids are kept: user_id goes to setId and id goes to setBorder_id.
            user.setId(jo.getString("user_id"));
            user.setBorder_id(jo.getString("id"));
            user.setNick(jo.getString("nick"));
            user.setIcon(jo.getString("icon"));
            // record_status and check_flag are read as ints; the other values are read as strings.
            user.setRecord_status(jo.getInt("record_status"));
            user.setGrade(jo.getString("grade"));
            user.setRanking(jo.getString("ranking"));
            user.setAge(jo.getString("age"));
            user.setSex(jo.getString("sex"));
            user.setCheck_flag(jo.getInt("check_flag"));
            infos.add(user);
        }
    }
}
