/*
 * Posts to /ad/queryAdOfficial.do with a title filter, menu selections, paging values and a fee
 * flag supplied by the caller. Missing menu entries are sent as 0.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

public class QueryAdOfficiaReq extends PostProtocolReq {
	int fee_flag;
	public QueryAdOfficiaReq(Enum type, String title, Map<Object, Integer> map,
			int fee_flag,
			String id, int updown) {
		super();
		this.title = title;
		this.map = map;
		this.id = id;
		this.updown = updown;
		this.type = type;
		this.fee_flag = fee_flag;
	}

	String title;
	Map<Object, Integer> map;
	String id;
	int updown;
	Enum type;

	/**
	 * The map must be non-null unless the type is AD_SEND_TWO. Even then, the kind and sort
	 * lookups still dereference it.
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> hashmap = new HashMap<String, Object>();
		
		hashmap.put("title", title);
		// AD_SEND_TWO forces status 3 and ignores the STATUS menu. Any other type sends the menu's
		// STATUS value, or 0 if it has none.
		if (type == Const.ListType.AD_SEND_TWO)
			hashmap.put("status", 3);
		else
			hashmap.put("status",
					map.get(Const.MenuType.STATUS) == null ? 0 : map
							.get(Const.MenuType.STATUS));
		// Kind and sort come from the KIND and MOREN menu entries; a KIND of 2 with no MOREN sends
		// ad_type 2 and sort_type 0.
		hashmap.put("ad_type",
				map.get(Const.MenuType.KIND) == null ? 0 : map
						.get(Const.MenuType.KIND));
		hashmap.put("sort_type", map.get(Const.MenuType.MOREN) == null ? 0
				: map.get(Const.MenuType.MOREN));
		hashmap.put("border_id", id);
		hashmap.put("updown", updown);
		hashmap.put("fee_flag", fee_flag);
		return hashmap;
	}

	@Override
	public String getSubUrl() {

		return "/ad/queryAdOfficial.do";
	}

}
