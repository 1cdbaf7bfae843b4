/*
 * Sends card_id to /user/deleteBankCard.do; because the map is a field, each call reuses and
 * returns one instance.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**删除答应主银行卡
 * 
 *
 */
public class DeleteBankCardReq extends PostProtocolReq {
	Map<String, Object> map = new HashMap<String, Object>();
	String card_id;

	public DeleteBankCardReq(String card_id) {
		super();
		this.card_id = card_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		map.put("card_id", card_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/deleteBankCard.do";
	}

}
