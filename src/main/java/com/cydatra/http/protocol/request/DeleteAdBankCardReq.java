/*
 * Sends card_id to /user/deleteAdBankCard.do.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**删除广告主银行卡
 * 
 *
 */
public class DeleteAdBankCardReq extends PostProtocolReq {
	/**
	 * A field map, so each call puts card_id into the same instance and returns it.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	String card_id;

	public DeleteAdBankCardReq(String card_id) {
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
		return "/user/deleteAdBankCard.do";
	}

}
