/*
 * Parses the full list of banks. parseJson reads the "List" array and appends to infos one
 * BankInfo per element holding name, icon and id. getInfos returns that list.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.BankInfo;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetBankAllResp extends PostProtocolResp {

	public GetBankAllResp() {
		super();
		infos = new LinkedList<BankInfo>();

	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		// The key is "List" with a capital L. getJSONArray throws JSONException if it is absent,
		// before anything is added.
		JSONArray ja = jo.getJSONArray("List");

		for (int i = 0; i < ja.length(); i++) {
			BankInfo info = new BankInfo();
			JSONObject jn = ja.getJSONObject(i);
			info.setBank_name(jn.getString("bank_name"));
			info.setBank_icon(jn.getString("bank_icon"));
			info.setId(jn.getString("id"));
			infos.add(info);

		}

	}

	/**
	 * An empty list from the constructor. Each parse appends, so elements from a previous call
	 * remain.
	 */
	LinkedList<BankInfo> infos;

	public LinkedList<BankInfo> getInfos() {
		return infos;
	}

}
