/*
 * Builds the body for /advertisement/queryNoPublishAdvertisement.do from seven strings passed
 * straight through, with no defaults and no conversion.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**未发布福利
 * 
 *
 */
public class FreeReq extends PostProtocolReq {

	String title, publish_type, status, ad_type, sort_type,border_id,updown;

	public FreeReq(String title, String publish_type, String status, String ad_type, String sort_type, String border_id,
			String updown) {
		super();
		this.title = title;
		this.publish_type = publish_type;
		this.status = status;
		this.ad_type = ad_type;
		this.sort_type = sort_type;
		this.border_id = border_id;
		this.updown = updown;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		// Every value stays a string, including updown and publish_type, whereas AdNormalListReq
		// sends numbers for these keys.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", title);
		map.put("publish_type", publish_type);
		map.put("status", status);
		map.put("ad_type", ad_type);
		map.put("sort_type", sort_type);
		map.put("border_id", border_id);
		map.put("updown", updown);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/advertisement/queryNoPublishAdvertisement.do";
	}

}
