/*
 * Posts to /getRegionAll.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**获得所有的经济区
 * 
 *
 */
public class GetRegionAllReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/getRegionAll.do";
	}

}
