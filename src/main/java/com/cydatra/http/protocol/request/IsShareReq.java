/*
 * Posts to /ad/isShare.do with ad_id and publish_type as the body. The request also carries a
 * login type and a JpushBean for code that holds it.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.JpushBean;

import java.util.HashMap;
import java.util.Map;

public class IsShareReq extends PostProtocolReq {
	/**
	 * The constructor replaces both of these initial values with its own arguments.
	 */
	public String loginType = "";
	public JpushBean bean = new JpushBean();
	
	public IsShareReq(String ad_id, int publish_type, JpushBean bean,String loginType) {
		super();
		this.bean = bean;
		this.loginType = loginType;
		this.ad_id = ad_id;
		this.publish_type = publish_type;
	}

	String ad_id;	
	int publish_type;
	
	/**
	 * Keys sort as ad_id then publish_type, so ad "a1" with type 2 signs as "a12".
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ad_id", ad_id);		
		map.put("publish_type", publish_type);
		return map;
	}



	@Override
	public String getSubUrl() {
		return "/ad/isShare.do";
	}


	
	
	
}
