/*
 * Reads the list array of a JSON response and turns each element into a MyIncome record. The
 * records are appended in array order to infos, which getInfos returns.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.MyIncome;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryAdvertisementResp extends PostProtocolResp {
    LinkedList<MyIncome> infos = new LinkedList<MyIncome>();

    public LinkedList<MyIncome> getInfos() {
        return infos;
    }

    @Override
    void parseJson(String json) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, JSONException, ResponseIllegalException {
        JSONObject obj = new JSONObject(json);
        // A missing list key throws JSONException before any record is added, and an empty array
        // leaves infos empty. If a later element lacks a key, the records already added stay in
        // infos.
        JSONArray ja = obj.getJSONArray("list");
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = ja.getJSONObject(i);
            MyIncome info = new MyIncome();
            info.setCreate_time(jo.getString("create_time"));
            info.setId(jo.getString("id"));
            info.setMoney(jo.getString("money"));
            // Keys and fields differ here: read_times feeds the read number, total_money the total
            // and share_times the transpond number.
            info.setRead_number(jo.getString("read_times"));
            info.setTitle(jo.getString("title"));
            info.setTotal(jo.getString("total_money"));
            info.setTranspond_number(jo.getString("share_times"));
            info.setType(jo.getString("type"));
            infos.add(info);
        }
    }
}
