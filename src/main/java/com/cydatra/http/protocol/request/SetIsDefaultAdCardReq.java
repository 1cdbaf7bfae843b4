/*
 * Marks or unmarks a card as the default ad card.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class SetIsDefaultAdCardReq extends PostProtocolReq {
	/**
	 * The true initializer is always overwritten, because the only constructor assigns this field.
	 */
	boolean is_default = true;
	String card_id;
	public SetIsDefaultAdCardReq(String card_id, boolean is_default) {
		this.card_id = card_id;
		this.is_default = is_default;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("card_id", card_id);
		// The flag goes out as the string "1" or "0", not as a JSON boolean; for example, false
		// sends is_default="0".
		if(is_default)
			map.put("is_default", "1");
		else
			map.put("is_default", "0");
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/setIsDefaultAdCard.do";
	}

}
