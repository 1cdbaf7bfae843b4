/*
 * Reports whether an ad is available to share, together with a status code and, when one is
 * available, its ad id.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class IsShareResp extends PostProtocolResp{
	//是否有广告可以分享
	boolean is_share = false;
	int status;
	String ad_id = "";
	/**
	 * status is read before the branch, so it is set whatever is_share holds. Only exactly 1
	 * counts as shareable, so 2 gives false; in that case ad_id is not read and keeps its previous
	 * value, which is "" on a fresh instance.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		int i = jo.getInt("is_share");
		status = jo.getInt("status");
		if (i==1) {
			is_share = true;
			ad_id = jo.getString("ad_id");
			
		}else {
			is_share = false;
		}
	}
	public String getAd_id() {
		return ad_id;
	}
	public int getStatus() {
		return status;
	}
	public boolean isIs_share() {
		return is_share;
	}
	

}
