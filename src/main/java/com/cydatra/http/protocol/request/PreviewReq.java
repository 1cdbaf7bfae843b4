/*
 * Posts an ad document to /ad/preview.do, copying its title, icon, content and image URLs into the
 * body.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.Document;

import java.util.HashMap;
import java.util.Map;

public class PreviewReq extends PostProtocolReq {
	public PreviewReq(Document mDocument) {
		super();
		this.mDocument = mDocument;
	}
	Document mDocument;
	
	/**
	 * mDocument must be non-null, since each field is read from it while building the body.
	 */
	@Override
	public Map<String, Object> getJsonReq() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", mDocument.getTitle());		
		map.put("icon", mDocument.getIcon());
		map.put("content", mDocument.getContent());
		map.put("imgs_url", mDocument.getImgs_url());
		return map;
	}


	@Override
	public String getSubUrl() {
		return "/ad/preview.do";
	}

	
}
