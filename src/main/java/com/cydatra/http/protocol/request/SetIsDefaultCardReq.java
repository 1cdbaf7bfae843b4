/*
 * Sets a card as the default card. The body carries only card_id in a fresh map on each call, with
 * no flag, unlike SetIsDefaultAdCardReq.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class SetIsDefaultCardReq extends PostProtocolReq {
	String card_id;
	public SetIsDefaultCardReq(String card_id){
		this.card_id = card_id;
		
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("card_id", card_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/setIsDefaultCard.do";
	}
}
