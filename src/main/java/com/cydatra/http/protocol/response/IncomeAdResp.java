/*
 * Copies six income figures from the payload into a MyIncome, reading all of them as strings.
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

public class IncomeAdResp extends PostProtocolResp{
	
	MyIncome info = new MyIncome();

	/**
	 * Several payload keys feed setters with different names: "totalCosting" goes to setTotal,
	 * "adCount" to setAdNum and "readNum" to setRead_number, so these pairs must stay matched when
	 * either side changes.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		info.setBalance(jo.getString("balance"));
		info.setTotal(jo.getString("totalCosting"));
		info.setRanking(jo.getString("ranking"));
		info.setAdNum(jo.getString("adCount"));
		info.setRead_number(jo.getString("readNum"));
		info.setShareNum(jo.getString("shareNum"));
	}

	public MyIncome getInfo() {
		return info;
	}



}
