/*
 * Sends ad_id and dy_user_id to /ad/getGratuity.do.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**获取打赏
 * 
 *
 */
public class GetGratuityReq extends PostProtocolReq {

	Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * The only constructor replaces these empty defaults, and each call refills the shared map
	 * field.
	 */
	String ad_id="",dy_user_id="";
	
	public GetGratuityReq( String ad_id,String dy_user_id) {
		super();
		this.ad_id = ad_id;
		this.dy_user_id = dy_user_id;
	}
	
	@Override
	public Map<String, Object> getJsonReq() {
		
		map.put("ad_id", ad_id);
		map.put("dy_user_id", dy_user_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/getGratuity.do";
	}

}
