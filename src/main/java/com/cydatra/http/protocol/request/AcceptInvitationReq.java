/*
 * Posts an invitation reply to /advertisement/specially.do, sending the given status and
 * dyRecord_id strings as the body.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**接受邀请
 * 
 *
 */
public class AcceptInvitationReq extends PostProtocolReq {
	String status;
	String dyRecord_id;
	
	public AcceptInvitationReq(String status, String dyRecord_id) {
		super();
		this.status = status;
		this.dyRecord_id = dyRecord_id;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		// A new map on each call, so both values are sent exactly as given, null included.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		map.put("dyRecord_id", dyRecord_id);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/advertisement/specially.do";
	}

}
