/*
 * Builds an update for an official ad from a Document, reading nine body values from it on each
 * getJsonReq call.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.Document;
import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

public class UpdateAdOfficialReq extends PostProtocolReq {
	Document mDocument;
	Enum type;
	public UpdateAdOfficialReq(Enum type, Document document){
		this.mDocument = document;
		this.type = type;
	}
	@Override
	public Map<String, Object> getJsonReq() {
		// mDocument must be non-null here, because every value is read from it at call time.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", mDocument.getTitle());
		map.put("icon", mDocument.getIcon());
		map.put("content", mDocument.getContent());
		map.put("imgs_url", mDocument.getImgs_url());
		// When type is Const.ListType.BENEFIT_WAT, ad_type is forced to 0 whatever the document
		// holds; otherwise the document's value is sent. The == comparison is exact for enum
		// constants.
		map.put("ad_type", type == Const.ListType.BENEFIT_WAT ? 0 : mDocument.getAd_type());
		map.put("keywords", mDocument.getKeywords());
		map.put("official_id", mDocument.getOfficial_id());
		map.put("url_flag", mDocument.getUrl_flag());
		map.put("static_url", mDocument.getStatic_url());
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/updateAdOfficial.do";
	}
}
