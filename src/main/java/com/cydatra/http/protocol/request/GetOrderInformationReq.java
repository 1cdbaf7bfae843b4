/*
 * Builds the body for /getOrderInformation.do, with total_fee as a float and order_type as an int,
 * both boxed into a new map.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class GetOrderInformationReq extends PostProtocolReq {
	float total_fee ;
	/**
	 * Public, and also sent in the body under the key order_type.
	 */
	public int order_type;
	
	public GetOrderInformationReq( float total_fee, int order_type  ) {
		super();
		this.total_fee = total_fee;
		this.order_type = order_type;
	}
	
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		
		map.put("total_fee", total_fee);
		map.put("order_type", order_type);
		
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/getOrderInformation.do";
	}

}
