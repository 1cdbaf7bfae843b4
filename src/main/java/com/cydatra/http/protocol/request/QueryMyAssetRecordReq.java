/*
 * Targets the asset-record endpoint, overriding only the sub-URL and inheriting everything else.
 */
package com.cydatra.http.protocol.request;

public class QueryMyAssetRecordReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/user/dyMyAssetRecord.do";
	}
}
