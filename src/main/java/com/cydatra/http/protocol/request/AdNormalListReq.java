/*
 * Builds the body for the /ad/queryAdList.do list query. It reads the status, kind, sort and
 * publish choices from a menu map keyed by Const.MenuType, and the list type decides publish_type
 * and get_All.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

/**发发布福利，广告推广等，从等库中取数据
 * 
 *
 */
public class AdNormalListReq extends PostProtocolReq {

	String title, id;
	Map<Object, Integer> map;
	int updown, fee_flag;
	Enum type;

	public AdNormalListReq(Enum type, int fee_flag, String title, Map<Object, Integer> map, String id, int updown) {
		super();
		this.title = title;
		this.map = map;
		this.id = id;
		this.updown = updown;
		this.type = type;
		this.fee_flag = fee_flag;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		Map<String, Object> hashmap = new HashMap<String, Object>();
		hashmap.put("title", title);
		// Each entry is checked for null before unboxing, so a missing key yields 0 instead of
		// throwing; the map itself must not be null.
		hashmap.put("status", map.get(Const.MenuType.STATUS) == null ? 0 : map.get(Const.MenuType.STATUS));
		// AD_MINE and the final else take publish_type from the ZHONGLEI entry, while AD_GROUP,
		// AD_SPECIAL and BENEFIT_ALREADY force 2, 3 and 1. Example: AD_GROUP with an empty map
		// sends status 0, publish_type 2, ad_type 0, sort_type 0 and get_All 0.
		if (type == Const.ListType.AD_MINE) {
			hashmap.put("publish_type", map.get(Const.MenuType.ZHONGLEI) == null ? 0 : map.get(Const.MenuType.ZHONGLEI));

		} else if (type == Const.ListType.AD_GROUP) {
			hashmap.put("publish_type", 2);

		} else if (type == Const.ListType.AD_SPECIAL) {
			hashmap.put("publish_type", 3);
		} else if(type == Const.ListType.BENEFIT_ALREADY){
			hashmap.put("publish_type", 1);
		}
		else{//推广
			hashmap.put("publish_type", map.get(Const.MenuType.ZHONGLEI) == null ? 0 : map.get(Const.MenuType.ZHONGLEI));

		} 
		hashmap.put("ad_type", map.get(Const.MenuType.KIND) == null ? 0 : map.get(Const.MenuType.KIND));
		hashmap.put("sort_type", map.get(Const.MenuType.MOREN) == null ? 0 : map.get(Const.MenuType.MOREN));

		hashmap.put("border_id", id);
		hashmap.put("updown", updown);
		// Only AD_MINE sets get_All to 1; every other type sends 0.
		hashmap.put("get_All", type == Const.ListType.AD_MINE ? 1 : 0);
		hashmap.put("fee_flag", fee_flag);
		return hashmap;
	}

	@Override
	public String getSubUrl() {
		return "/ad/queryAdList.do";
	}

}
