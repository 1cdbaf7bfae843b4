/*
 * Describes one banner entry, which can be passed between screens because it is Serializable.
 * linkType and publishType arrive as digit text, so callers compare or parse them as strings
 * rather than reading ints.
 */
package com.cydatra.bean;

import java.io.Serializable;

/**
 * 首页轮播图。linkType：1 网页 2 广告详情 3 列表；linkType、publishType 是数字文本。
 */
public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	String id = "";
	String info = "";
	String linkUrl = "";
	/**
	 * Position used for ordering, held as an int, unlike the text fields around it.
	 */
	int sequence;
	String type = "";
	String url = "";
	String adId = "";
	String publishType = "";
	String linkType = "";
	/**
	 * Share flag; it starts false until it is set.
	 */
	boolean is_share;
	String title = "";

	public void setId(String id) {
		this.id = id;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getPublishType() {
		return publishType;
	}
	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}
	public String getLinkType() {
		return linkType;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public boolean isIs_share() {
		return is_share;
	}
	public void setIs_share(boolean is_share) {
		this.is_share = is_share;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
