/*
 * Builds a fresh list of SearchDy entries from the list array of a JSON response, one per element
 * in array order. getmList returns that list.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.SearchDy;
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
 * 搜索返佣人列表信息获取
 */
public class QueryDyUserListResp extends PostProtocolResp {
    /**
     * Null until parseJson reaches the line that creates it, so getmList returns null before a
     * parse.
     */
    LinkedList<SearchDy> mList;

    @Override
    void parseJson(String json) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, JSONException, ResponseIllegalException {
        JSONObject object = new JSONObject(json);
        JSONArray array = object.getJSONArray("list");
        // Created only after the list key has been read, so a missing key leaves mList as it was.
        // Each successful call replaces the previous list.
        mList = new LinkedList<SearchDy>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject Object = array.getJSONObject(i);
            SearchDy searchDy = new SearchDy();
            searchDy.setIcon(Object.getString("icon"));
            searchDy.setCount_draw_num(Object.getString("count_draw_num"));
            searchDy.setNick(Object.getString("nick"));
            searchDy.setRead_times(Object.getString("read_times"));
            searchDy.setDy_user_id(Object.getString("user_id"));
            searchDy.setRanking(Object.getString("ranking"));
            // grade and age are read as ints here, and user_id, above, feeds setDy_user_id.
            searchDy.setGrade(Object.getInt("grade"));
            searchDy.setAge(Object.getInt("age"));
            searchDy.setShare_times(Object.getString("share_times"));
            mList.add(searchDy);
        }
    }

    public LinkedList<SearchDy> getmList() {
        return mList;
    }
}
