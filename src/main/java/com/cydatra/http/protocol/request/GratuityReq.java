/*
 * Posts to /ad/gratuity.do, sending the three constructor strings unchanged as ad_id, dy_user_id
 * and gratuity.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

//广告友情打赏（商户）
public class GratuityReq extends PostProtocolReq {
	public GratuityReq(String ad_id, String dy_user_id, String gratuity) {
		super();
		this.ad_id = ad_id;
		this.dy_user_id = dy_user_id;
		this.gratuity = gratuity;
	}

	String ad_id;	
	String dy_user_id;
	String gratuity;
	
	/**
	 * Keys sort as ad_id, dy_user_id, gratuity, so for ("a1", "u2", "5") the signed parameter text
	 * is "a1u25".
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ad_id", ad_id);	
		map.put("dy_user_id", dy_user_id);
		map.put("gratuity", gratuity);
		return map;
	}



	@Override
	public String getSubUrl() {
		return "/ad/gratuity.do";
	}


	
	
	
}
