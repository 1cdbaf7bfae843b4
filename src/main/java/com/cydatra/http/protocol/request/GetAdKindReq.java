/*
 * Posts to /getAdTypeAll.do, relying on the inherited request body.
 */
package com.cydatra.http.protocol.request;

/**获取所有的广告种类
 *
 *
 */
public class GetAdKindReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/getAdTypeAll.do";
	}

}
