/*
 * Reads four notification flags into a User that getInfo returns. Unlike the ad notice setting
 * response, the fourth flag here is ad_new_flag rather than price_notice_flag.
 */
package com.cydatra.http.protocol.response;

import com.cydatra.bean.User;
import com.cydatra.exception.DecodeMessageException;
import com.cydatra.exception.EncodeMessageException;
import com.cydatra.exception.ResponseIllegalException;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class GetUserDyNoticeSettingResp extends PostProtocolResp{
	User info = new User();

	public User getInfo() {
		return info;
	}

	/**
	 * Each integer flag maps 0 to false and any other value, e.g. 1 or -1, to true. A missing key
	 * throws JSONException and leaves the earlier flags already set.
	 */
	@Override
	void parseJson(String json) throws ParserConfigurationException,
			EncodeMessageException, SAXException, DecodeMessageException,
			JSONException, ResponseIllegalException {
		JSONObject jo = new JSONObject(json);
		if (jo.getInt("grade_notice_flag")==0) {
			info.setGrade_notice_flag(false);
		}else{
			info.setGrade_notice_flag(true);
		}
		if (jo.getInt("invite_notice_flag")==0) {
			info.setInvite_notice_flag(false);
		}else{
			info.setInvite_notice_flag(true);
		}
		if (jo.getInt("balance_notice_flag")==0) {
			info.setBalance_notice_flag(false);
		}else{
			info.setBalance_notice_flag(true);
		}
		if (jo.getInt("ad_new_flag")==0) {
			info.setAd_new_flag(false);
		}else{
			info.setAd_new_flag(true);
		}
	}

}
