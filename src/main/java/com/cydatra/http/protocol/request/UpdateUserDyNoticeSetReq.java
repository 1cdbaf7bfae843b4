/*
 * Encodes four notification booleans as "1" or "0" strings for the Dy user notice settings
 * endpoint.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserDyNoticeSetReq extends PostProtocolReq {
	Map<String, Object> map = new HashMap<String, Object>();
	String grade;
	String balance;
	String invite;
	String new_flag;

	/**
	 * Flags are converted once, here; for example, (false,true,true,false) gives grade "0",
	 * balance "1", invite "1" and new_flag "0".
	 */
	public UpdateUserDyNoticeSetReq(boolean grade_notice_flag,
			boolean balance_notice_flag, boolean invite_notice_flag,
			boolean ad_new_flag) {

		if (grade_notice_flag)
			grade = "1";
		else
			grade = "0";

		if (balance_notice_flag)
			balance = "1";
		else
			balance = "0";
		if (invite_notice_flag)
			invite = "1";
		else
			invite = "0";
		if (ad_new_flag)
			new_flag = "1";
		else
			new_flag = "0";
	}

	@Override
	public Map<String, Object> getJsonReq() {
		// new_flag goes out under the key ad_new_flag. The instance map is reused, so each call
		// overwrites the same four keys.
		map.put("grade_notice_flag", grade);
		map.put("balance_notice_flag", balance);
		map.put("invite_notice_flag", invite);
		map.put("ad_new_flag", new_flag);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/updateUserDyNoticeSetting.do";
	}
}
