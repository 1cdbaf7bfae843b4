/*
 * Builds the share-lookup request posted to /ad/getShare.do, sending the constructor's id and
 * publish_type as the body parameters that PostProtocolReq signs in ascending key order.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class GetShareReq extends PostProtocolReq {
	String id ;
	int publish_type;
	public GetShareReq(String id, int publish_type) {
		super();
		this.id = id;
		this.publish_type = publish_type;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);	
		map.put("publish_type", publish_type);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/getShare.do";
	}

}
