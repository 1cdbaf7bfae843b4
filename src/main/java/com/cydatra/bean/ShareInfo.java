/*
 * Describes a share payload, which can be passed between screens because it is Serializable. It
 * carries text, a read link, an image list of which only the first entry is used, and a title and
 * image for both a user template and a system template.
 */
package com.cydatra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享内容：images 只用第一张。
 */
public class ShareInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	String id = "";
	String content = "";
	String description = "";
	String read_url = "";
	/**
	 * Starts as an empty list, so check its size before reading the first image.
	 */
	List<String> images = new ArrayList<String>();
	String share_type = "";
	String userModel_title = "";
	String userModel_image = "";
	String systemModel_title = "";
	String systemModel_image = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRead_url() {
		return read_url;
	}
	public void setRead_url(String read_url) {
		this.read_url = read_url;
	}
	public List<String> getImages() {
		return images;
	}
	/**
	 * Stores the given list reference as it is, without making a copy, so later changes to that
	 * list show up here.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}
	public String getShare_type() {
		return share_type;
	}
	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}
	public String getUserModel_title() {
		return userModel_title;
	}
	public void setUserModel_title(String userModel_title) {
		this.userModel_title = userModel_title;
	}
	public String getUserModel_image() {
		return userModel_image;
	}
	public void setUserModel_image(String userModel_image) {
		this.userModel_image = userModel_image;
	}
	public void setSystemModel_title(String systemModel_title) {
		this.systemModel_title = systemModel_title;
	}
	public void setSystemModel_image(String systemModel_image) {
		this.systemModel_image = systemModel_image;
	}
}
