/*
 * Posts to /user/queryDyUserList.do, turning targeting fields from an AdInfoBean into numeric
 * filters. It adds a nickname search, a sort taken from the menu and a fixed page size.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.AdInfoBean;
import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

public class QueryDyUserListReq extends PostProtocolReq {
	
	public QueryDyUserListReq(AdInfoBean bean, String title,
			Map<Object, Integer> map, String id, int updown) {
		super();
		this.bean = bean;
		this.title = title;
		this.map = map;
		this.id = id;
		this.updown = updown;
	}
	AdInfoBean bean;
	String title;
	Map<Object, Integer> map;
	String id;
	int updown;
	
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> hashmap = new HashMap<String, Object>();
		// An empty age is sent as the String "0", and any other age is parsed, so "18" becomes 18.
		// A non-numeric value throws NumberFormatException from getJsonReq.
		hashmap.put("age_start",
				bean.getAge_start().equals("") ? "0" : Integer
						.parseInt(bean.getAge_start()));
		hashmap.put("age_end", bean.getAge_end().equals("") ? "0" : Integer
				.parseInt(bean.getAge_end()));
		hashmap.put("sex", bean.getSex());
		// The grade is parsed as a float and truncated toward zero, so "4.7" becomes 4; an empty
		// grade throws NumberFormatException.
		hashmap.put("grade", (int) Float.parseFloat(bean.getGrade()));
		hashmap.put("regionId",
				bean.getRegion_id().equals("") ? "0" : bean.getRegion_id());
		hashmap.put("nick", title);
		// Without an ad kind, ad_type is 0; with one, it is that kind's id.
		hashmap.put("ad_type", bean.getAdkind() == null ? 0 : bean.getAdkind()
				.getId());
		hashmap.put("sort_type", map.get(Const.MenuType.MOREN) == null ? 0
				: map.get(Const.MenuType.MOREN));
		hashmap.put("updown", updown);
		hashmap.put("border_id", id);
		// Every request asks for pages of 10 rows.
		hashmap.put("page_size", 10);
		return hashmap;
	}

	@Override
	public String getSubUrl() {
		return "/user/queryDyUserList.do";
	}
}
