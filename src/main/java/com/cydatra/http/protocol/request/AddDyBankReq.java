/*
 * Builds the body for /user/addDyBank.do from the cardholder, card number and bank id strings
 * passed to the constructor.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**添加答应主银行卡
 * 
 *
 */
public class AddDyBankReq extends PostProtocolReq {
	/**
	 * A field, so repeated getJsonReq calls overwrite the same three keys in one shared map.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	String cardholder, card_num;
	String bank_id;

	public AddDyBankReq(String cardholder, String card_num, String bank_id) {
		super();
		this.cardholder = cardholder;
		this.card_num = card_num;
		this.bank_id = bank_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		map.put("cardholder", cardholder);
		map.put("card_num", card_num);
		map.put("bank_id", bank_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/addDyBank.do";
	}

}
