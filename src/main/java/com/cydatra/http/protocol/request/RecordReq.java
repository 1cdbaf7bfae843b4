/*
 * Builds a record-listing request whose seven constructor strings become body keys, mostly under
 * camelCase names, with publish_type as the only snake_case key.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class RecordReq extends PostProtocolReq {	
	/**
	 * The map lives on the instance, so every getJsonReq call writes the same seven keys into it
	 * and hands back that same object.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	
	String updown;
	String orderByTotal ;
	String orderByHot ;
	String typeID ;
	String adConfigValidFlag ;
	String publish_type;
	String borderId;
	
	
	public RecordReq(String updown, String orderByTotal, String orderByHot,
					 String typeID, String adConfigValidFlag, String publish_type,String borderId) {
		this.updown = updown;
		this.orderByTotal = orderByTotal;
		this.orderByHot = orderByHot;
		this.typeID = typeID;
		this.adConfigValidFlag = adConfigValidFlag;
		this.publish_type = publish_type;
		this.borderId = borderId;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		
		// Null arguments are still put, so every key is present in the map even when its value is
		// null.
		map.put("updown", updown);
		map.put("orderByTotal", orderByTotal);
		map.put("orderByHot", orderByHot);
		map.put("typeID", typeID);
		map.put("adConfigValidFlag", adConfigValidFlag);
		map.put("publish_type", publish_type);
		map.put("borderId", borderId);
		
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/ad/record.do";
	}

}
