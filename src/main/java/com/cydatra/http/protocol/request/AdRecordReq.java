/*
 * Builds the body for /user/adRecord.do, a paged query that sends the title, border_id, updown and
 * page_size along with the menu selections taken from a map keyed by Const.MenuType.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

/**账单记录
 * 
 *
 */
public class AdRecordReq extends PostProtocolReq {
	String border_id, title;
	Map<Object, Integer> map;
	int updown;
	/**
	 * The 0 default never survives, because the only constructor overwrites it.
	 */
	int pageSize = 0;

	public AdRecordReq(String title, Map<Object, Integer> map, String id, int updown, int pageSize) {
		super();
		this.title = title;
		this.map = map;
		this.border_id = id;
		this.updown = updown;
		this.pageSize = pageSize;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		Map<String, Object> hash_map = new HashMap<String, Object>();
		// Each menu entry defaults to 0 when absent. Unlike AdNormalListReq, publish_type always
		// comes from the ZHONGLEI entry and no list type is consulted.
		hash_map.put("status", map.get(Const.MenuType.STATUS) == null ? 0 : map.get(Const.MenuType.STATUS));
		hash_map.put("ad_type", map.get(Const.MenuType.KIND) == null ? 0 : map.get(Const.MenuType.KIND));
		hash_map.put("sort_type", map.get(Const.MenuType.MOREN) == null ? 0 : map.get(Const.MenuType.MOREN));
		hash_map.put("title", title);
		hash_map.put("updown", updown);
		hash_map.put("publish_type",
				map.get(Const.MenuType.ZHONGLEI) == null ? 0 : map.get(Const.MenuType.ZHONGLEI));
		hash_map.put("border_id", border_id);
		hash_map.put("page_size", pageSize);
		return hash_map;
	}

	@Override
	public String getSubUrl() {
		return "/user/adRecord.do";
	}

}
