/*
 * Builds the body for /advertisement/addAdvertisement.do from five strings, each sent under its
 * own field name.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class AddAdvertisementReq extends PostProtocolReq {
	String title, icon, content, imgs_url, ad_type;

	public AddAdvertisementReq(String title, String icon, String content, String imgs_url, String ad_type) {
		super();
		this.title = title;
		this.icon = icon;
		this.content = content;
		this.imgs_url = imgs_url;
		this.ad_type = ad_type;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		// A new map on each call; HashMap accepts null values, so unset strings are sent as null
		// entries.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", title);
		map.put("icon", icon);
		map.put("content", content);
		map.put("imgs_url", imgs_url);
		map.put("ad_type", ad_type);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/advertisement/addAdvertisement.do";
	}

}
