/*
 * Reads four notification flags from the payload into a User object, which getInfo returns; only
 * the flag fields of that User are set.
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

public class GetUserAdNoticeSetResp extends PostProtocolResp{

	User info = new User();
	
	public User getInfo() {
		return info;
	}

	/**
	 * Each flag arrives as an integer: 0 becomes false and any other value, e.g. 1 or 2, becomes
	 * true. A missing key throws JSONException, and the flags read before it stay set.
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
		if (jo.getInt("price_notice_flag")==0) {
			info.setPrice_notice_flag(false);
		}else{
			info.setPrice_notice_flag(true);
		}
	}

}
