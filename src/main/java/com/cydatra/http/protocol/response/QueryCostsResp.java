/*
 * Reads a flat JSON object of cost totals and counts into a new MyCosts, which getCosts returns.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.MyCosts;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class QueryCostsResp extends PostProtocolResp {
    /**
     * Stays null until parseJson reaches the line that creates it, so getCosts returns null before
     * then.
     */
    MyCosts costs;

    @Override
    void parseJson(String json) throws ParserConfigurationException, EncodeMessageException, SAXException, DecodeMessageException, JSONException, ResponseIllegalException {
        JSONObject object = new JSONObject(json);

        // A new MyCosts is built on every call, so a second parse replaces the earlier values
        // rather than merging with them.
        costs = new MyCosts();
        costs.setAdCount(object.getString("adCount"));
        costs.setBalance(object.getString("balance"));
        costs.setRanking(object.getString("ranking"));
        costs.setReadNum(object.getString("read_times"));
        costs.setShareNum(object.getString("share_times"));
        costs.setTotal(object.getString("total"));

    }

    public MyCosts getCosts() {
        return costs;
    }
}
