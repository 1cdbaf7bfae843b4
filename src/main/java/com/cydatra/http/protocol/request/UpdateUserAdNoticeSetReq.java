/*
 * Turns four notification booleans into "1" or "0" strings at construction and sends them to the
 * ad-user notice settings endpoint.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserAdNoticeSetReq extends PostProtocolReq{
	Map<String, Object> map = new HashMap<String, Object>();
	String price;
	String grade;
	String balance;
	String invite;

	/**
	 * The parameter order is grade, balance, price, invite, which is not the field order, so a
	 * swapped argument silently changes which setting flips. For example, (true,false,false,false)
	 * sends grade_notice_flag="1" and the other three as "0".
	 */
	public UpdateUserAdNoticeSetReq(boolean grade_notice_flag,boolean balance_notice_flag,
									boolean price_notice_flag,boolean invite_notice_falg){		
		if(price_notice_flag)
			price = "1";
		else
			price = "0";
		if(grade_notice_flag)
			grade = "1";
		else
			grade = "0";
		if(balance_notice_flag)
			balance = "1";
		else
			balance = "0";
		if(invite_notice_falg)
			invite = "1";
		else
			invite = "0";
	}
	@Override
	public Map<String, Object> getJsonReq() {
		// Keys are written into the instance map, so repeated calls return the same object with
		// the same four values.
		map.put("grade_notice_flag", grade);
		map.put("balance_notice_flag", balance);
		map.put("price_notice_flag", price);
		map.put("invite_notice_flag", invite);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/updateUserAdNoticeSetting.do";
	}
	
}
