/*
 * Copies six constructor strings, ad_id among them, to body keys of the same names for the
 * update-advertisement endpoint.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class UpdateAdvertisementReq extends PostProtocolReq {
	String title;
	String icon;
	String content;
	String imgs_url;
	String ad_type;
	String ad_id;

	public UpdateAdvertisementReq(String title, String icon, String content,
								  String imgs_url, String ad_type, String ad_id) {
		this.title = title;
		this.icon = icon;
		this.content = content;
		this.imgs_url = imgs_url;
		this.ad_type = ad_type;
		this.ad_id = ad_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		// A new map is made per call. imgs_url and ad_type are sent as strings exactly as passed,
		// with no parsing or checks.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", title);
		map.put("icon", icon);
		map.put("content", content);
		map.put("imgs_url", imgs_url);
		map.put("ad_type", ad_type);
		map.put("ad_id", ad_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/advertisement/updateAdvertisement.do";
	}

}
