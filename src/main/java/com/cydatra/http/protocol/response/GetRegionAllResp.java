/*
 * Parses all regions and caches them locally. parseJson turns each element of the "List" array
 * into a CityBean, with id as its int code and city as its name, and appends it to infos. It then
 * has DBManager delete "city_table" and insert infos. getInfos returns the same list.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.CityBean;
import com.cydatra.db.DBManager;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetRegionAllResp extends PostProtocolResp {
	public GetRegionAllResp() {
		super();
		infos = new LinkedList<CityBean>();
	}

	/**
	 * An empty list from the constructor. parseJson appends, so a second call adds to the first
	 * call's entries before the whole list is inserted.
	 */
	LinkedList<CityBean> infos;

	public LinkedList<CityBean> getInfos() {
		return infos;
	}

	@Override
	void parseJson(String jsonAsString) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(jsonAsString);
		JSONArray ja = jo.getJSONArray("List");
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jn = ja.getJSONObject(i);
			CityBean city = new CityBean();
			city.setCity_code(jn.getInt("id"));
			city.setCity_name(jn.getString("city"));
			infos.add(city);

		}
		// Reached only if the whole array parsed; a JSONException in the loop leaves the database
		// untouched.
		DBManager.get().deleteTable("city_table");
		DBManager.get().insertCity(infos);
	}

}
