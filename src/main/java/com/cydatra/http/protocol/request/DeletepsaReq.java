/*
 * Builds a new one-key map holding adid on each getJsonReq call and posts it to /psa/deletepsa.do.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

public class DeletepsaReq extends PostProtocolReq {
	String adid;

	public DeletepsaReq(String adid) {
		super();
		this.adid = adid;
	}


	@Override
	public Map<String, Object> getJsonReq() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("adid", adid);

		return map;
	}

	@Override
	public String getSubUrl() {
		return "/psa/deletepsa.do";
	}

}
