/*
 * Parses a JSON reply into an optional total_money string and a list of AboutUserMoney records,
 * each taking id and record from one element of the "list" array.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.AboutUserMoney;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class dyMyAssetRecordAllResp extends PostProtocolResp {
	LinkedList<AboutUserMoney> infos = new LinkedList<AboutUserMoney>();
	/**
	 * Stays null when the reply lacks total_money or holds JSON null there, since isNull is true
	 * in both cases.
	 */
	String total_money;
	public LinkedList<AboutUserMoney> getInfos() {
		return infos;
	}

	
	
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject j1 = new JSONObject(json);
		if (!j1.isNull("total_money")) {
			total_money = j1.getString("total_money");
		}
		// Unlike total_money, the "list" array is required: its absence throws JSONException after
		// total_money has already been set.
		JSONArray ja = j1.getJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			AboutUserMoney am = new  AboutUserMoney();
			JSONObject jo=ja.getJSONObject(i);
			am.setId(jo.getString("id"));
			am.setRecord(jo.getString("record"));
			infos.add(am);
		}

	}



	public String getTotal_money() {
		return total_money;
	}



	

}
