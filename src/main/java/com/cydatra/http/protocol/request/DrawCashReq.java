/*
 * Builds the body for /user/drawCash.do, sending money and card_num as strings.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**广告主提现
 * 
 *
 */
public class DrawCashReq extends PostProtocolReq {

	/**
	 * A shared field map; each call overwrites both keys and returns the same instance.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	String  money;
	String card_num;
	
	public DrawCashReq(String money, String card_num) {
		super();
		this.money = money;
		this.card_num = card_num;
	}
	
	@Override
	public Map<String, Object> getJsonReq() {
		
		map.put("money", money);
		map.put("card_num", card_num);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/drawCash.do";
	}

}
