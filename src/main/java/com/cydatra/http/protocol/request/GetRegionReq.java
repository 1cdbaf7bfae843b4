/*
 * Posts to /getRegion.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**获得所有经济区
 * 
 *
 */
public class GetRegionReq extends PostProtocolReq {
	
	@Override
	public String getSubUrl() {
		return "/getRegion.do";
	}

}
