/*
 * Builds the body for /ad/addAdOfficial.do by copying the Document's title, media, content,
 * keyword, fee and URL fields into a new map.
 */
package com.cydatra.http.protocol.request;

import com.cydatra.bean.Document;
import com.cydatra.config.Const;

import java.util.HashMap;
import java.util.Map;

/**广告主添加公文
 * 
 *
 */
public class AddAdOfficialReq extends PostProtocolReq {

	Document mDocument;
	Enum type;

	public AddAdOfficialReq(Enum type, Document mDocument) {
		super();
		this.mDocument = mDocument;
		this.type = type;
	}

	@Override
	public Map<String, Object> getJsonReq() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", mDocument.getTitle());
		map.put("icon", mDocument.getIcon());
		map.put("content", mDocument.getContent());
		map.put("imgs_url", mDocument.getImgs_url());
		// For Const.ListType.BENEFIT_WAT, ad_type is forced to 0; any other type sends the
		// document's own ad_type. mDocument must not be null, since every line dereferences it.
		map.put("ad_type", type == Const.ListType.BENEFIT_WAT ? 0 : mDocument.getAd_type());
		map.put("fee_flag", mDocument.getFee_flag());
		map.put("keywords", mDocument.getKeywords());
		map.put("url_flag", mDocument.getUrl_flag());
		map.put("static_url", mDocument.getStatic_url());
		return map;
	}

	@Override
	public String getSubUrl() {
		return "/ad/addAdOfficial.do";
	}

}
