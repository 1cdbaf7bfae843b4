/*
 * Points the ranking query at its endpoint, overriding only the sub-URL.
 */
package com.cydatra.http.protocol.request;

//排行榜
public class RankingReq extends PostProtocolReq {

	@Override
	public String getSubUrl() {
		return "/query/ranking.do";
	}

}
