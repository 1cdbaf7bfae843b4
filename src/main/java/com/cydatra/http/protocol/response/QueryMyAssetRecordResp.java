/*
 * Copies a flat JSON summary of balance, total, ranking and counts into the MyIncome held by this
 * response, which getInfo returns.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.MyIncome;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryMyAssetRecordResp extends PostProtocolResp {
    MyIncome info = new MyIncome();

    @Override
    void parseJson(String json) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, JSONException, ResponseIllegalException {
        JSONObject obj = new JSONObject(json);
        info.setBalance(obj.getString("balance"));
        info.setTotal(obj.getString("total"));
        info.setRanking(obj.getString("ranking"));
        // ad_num, read_times and share_times feed setAdNum, setRead_number and setShareNum. All
        // six keys are required, and a missing one throws JSONException with the earlier fields
        // already set.
        info.setAdNum(obj.getString("ad_num"));
        info.setRead_number(obj.getString("read_times"));
        info.setShareNum(obj.getString("share_times"));

    }

    public MyIncome getInfo() {
        return info;
    }
}
