/*
 * Serializable record for a document advert, held as plain fields with direct getters and setters.
 * String fields start empty, and the three int fields status, fee_flag and url_flag start at 0.
 * Because of that, an int that was never set cannot be told apart from a real 0.
 */
package com.cydatra.bean;

import java.io.Serializable;

public class Document implements Serializable  {
	  /**
	   * Kept fixed so serialized instances stay readable when fields change; fields missing from a
	   * stream come back as null or 0, not as the empty-string initial values.
	   */
	  private static final long serialVersionUID  = 1L;
	  String content="";
	  String id="";
	  String ad_id="";
	  String icon="";
	  String title="";
	  String static_url="";
	  int status;
	  /**
	   * Stored as one string; this class does no parsing of it.
	   */
	  String imgs_url="";
	  String create_time="";
	  String ad_type="";//1-文档广告   0- 普通广告
	  String official_id="";//0-普通广告  1-官方账号文档广告
	  /**
	   * setFee_flag accepts any int, so the 0 to 5 range in the note is not enforced here.
	   */
	  int fee_flag;//0-5
	  String dy_type_id=""; //打赏类型 0-活动广告 1-悬赏广告 3-广告邀请 5-人才招聘
	  String dy_type_name="";//活动广告
	  String keywords="";
		/**
		 * Defaults to 0, the non-jump case, for a document whose flag was never set.
		 */
		int url_flag;//0 ：非跳转链接  1：跳转链接
		/**
		 * Each accessor returns or assigns its field directly, so null passed to a string setter
		 * is kept as null.
		 */
		public String getContent() {
			return content;
			
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getAd_id() {
			return ad_id;
		}
		public void setAd_id(String ad_id) {
			this.ad_id = ad_id;
		}
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getStatic_url() {
			return static_url;
		}
		public void setStatic_url(String static_url) {
			this.static_url = static_url;
		}
		
		
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getImgs_url() {
			return imgs_url;
		}
		public void setImgs_url(String imgs_url) {
			this.imgs_url = imgs_url;
		}
		public String getCreate_time() {
			return create_time;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public String getAd_type() {
			return ad_type;
		}
		public void setAd_type(String ad_type) {
			this.ad_type = ad_type;
		}
		public String getOfficial_id() {
			return official_id;
		}
		public void setOfficial_id(String official_id) {
			this.official_id = official_id;
		}
		public int getFee_flag() {
			return fee_flag;
		}
		public void setFee_flag(int fee_flag) {
			this.fee_flag = fee_flag;
		}
		public String getKeywords() {
			return keywords;
		}
		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}
		public String getDy_type_id() {
			return dy_type_id;
		}
		public void setDy_type_id(String dy_type_id) {
			this.dy_type_id = dy_type_id;
		}
		public String getDy_type_name() {
			return dy_type_name;
		}
		public void setDy_type_name(String dy_type_name) {
			this.dy_type_name = dy_type_name;
		}
		public int getUrl_flag() {
			return url_flag;
		}
		public void setUrl_flag(int url_flag) {
			this.url_flag = url_flag;
		}

}
