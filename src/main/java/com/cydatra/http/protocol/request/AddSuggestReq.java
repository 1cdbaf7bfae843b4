/*
 * Sends user feedback: the constructor keeps the content text and a contact string, getJsonReq
 * puts both into a new map under their own names on every call, and getSubUrl points under /user.
 */
package com.cydatra.http.protocol.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class AddSuggestReq extends PostProtocolReq {
	String content;
	String contact;

	public AddSuggestReq(String content, String contact) {
		super();
		this.content = content;
		this.contact = contact;
	}

	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", content);
		map.put("contact", contact);
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/user/addSuggest.do";
	}
}
