/*
 * Builds the filter and paging query for /ad/queryDyList.do. The list type picks publish_type and
 * three flags, and menu selections from the map supply status, kind and sort. Any missing menu
 * entry defaults to 0.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

public class NormalListReq extends PostProtocolReq {
	String title;
	Map<Object, Integer> map;
	String id;
	int updown;
	Enum type;
	
	public NormalListReq(Enum type, String title,
			Map<Object, Integer> map, String id, int updown) {
		super();
		this.title = title;
		this.map = map;
		this.id = id;
		this.updown = updown;
		this.type = type;
	}

	/**
	 * The map must be non-null, because every lookup dereferences it. Each value is fetched twice,
	 * once for the null test and once for the value.
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> hashmap = new HashMap<String, Object>();

		hashmap.put("title", title);
		hashmap.put("status",
				map.get(Const.MenuType.STATUS) == null ? 0 : map
						.get(Const.MenuType.STATUS));

		// The list type takes precedence over the menu. SP_SEARCHRP and BENEFIT_ALREADY send 1,
		// SP_GROUPRP sends 2 and SP_SPECIALRP sends 3. Any other type falls back to the ZHONGLEI
		// menu value, for example 4 if selected, or 0 if not.
		if (type == Const.ListType.SP_SEARCHRP
				|| type == Const.ListType.BENEFIT_ALREADY) {
			hashmap.put("publish_type", 1);

		} else if (type == Const.ListType.SP_GROUPRP) {
			hashmap.put("publish_type", 2);
		} else if (type == Const.ListType.SP_SPECIALRP) {
			hashmap.put("publish_type", 3);
		} else {
			hashmap.put("publish_type",
					map.get(Const.MenuType.ZHONGLEI) == null ? 0 : map
							.get(Const.MenuType.ZHONGLEI));
		}

		hashmap.put("ad_type",
				map.get(Const.MenuType.KIND) == null ? 0 : map
						.get(Const.MenuType.KIND));
		hashmap.put("sort_type", map.get(Const.MenuType.MOREN) == null ? 0
				: map.get(Const.MenuType.MOREN));
		// border_id and updown are the paging anchor and direction, passed through unchanged.
		hashmap.put("border_id", id);
		hashmap.put("updown", updown);
		// Each flag is 1 for exactly one list type: get_flag for SP_SEARCHRP, is_end for SP_MINERP
		// and fee_flag for BENEFIT_ALREADY. A SP_SEARCHRP list therefore sends publish_type 1,
		// get_flag 1, is_end 0 and fee_flag 0.
		hashmap.put("get_flag", type == Const.ListType.SP_SEARCHRP ? 1 : 0);
		hashmap.put("is_end", type == Const.ListType.SP_MINERP ? 1 : 0);
		hashmap.put("fee_flag",type == Const.ListType.BENEFIT_ALREADY ? 1 : 0);

		return hashmap;
	}


	@Override
	public String getSubUrl() {
		return "/ad/queryDyList.do";
	}
}
