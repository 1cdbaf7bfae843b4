/*
 * Holds the profile of the signed-in promoter or advertiser, filled one field at a time and read
 * through accessors. Strings default to empty text, except grade, which starts as "0" so a star
 * level can be parsed before any data arrives. The adType list is created with the object, and
 * getAdType returns that same list, so callers add categories to it in place and every holder of
 * the list sees the change.
 */
package com.cydatra.bean;

import java.util.LinkedList;
import java.util.List;

/**
 * 当前用户（推广员或广告主）。id "0" 为体验账号；grade 为星级数字文本；adType 由本对象创建，调用方往里添加。
 */
public class User {
	/**
	 * The id "0" marks the trial account. DBManager also filters and deletes push messages by a
	 * user id, so messages stored under one id are not listed under another.
	 */
	String id = "";
	String mobile = "";
	String password = "";
	String verifyCode = "";
	String nick = "";
	String icon = "";
	String email = "";
	String sex = "";
	String age = "";
	String career = "";
	String contact_name = "";
	String region_id = "";
	String region_name = "";
	String dy_type = "";
	/**
	 * Created once here and never replaced, since only a getter exists. Because it is a
	 * LinkedList, get(i) walks from one end, so iterate over it instead.
	 */
	List<AdKind> adType = new LinkedList<AdKind>();
	String friend_number = "";
	String friend_number_img = "";
	String friend_info = "";
	String share_ad = "";
	/**
	 * Digit text, so it can be parsed directly as the star level.
	 */
	String grade = "0";
	String ranking = "";
	String balance = "";
	String total = "";
	String border_id = "";
	String dy_id = "";
	String hid = "";
	String forward = "";
	/**
	 * Integer flag from the server, read through getCheck_flag.
	 */
	int check_flag;
	int record_status;//0/1/2
	/**
	 * Switches for the new-ad, balance, grade, invite and price notices; they stay false until
	 * set.
	 */
	boolean ad_new_flag;
	boolean balance_notice_flag;
	boolean grade_notice_flag;
	boolean invite_notice_flag;
	boolean price_notice_flag;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getCareer() {
		return career;
	}
	public void setCareer(String career) {
		this.career = career;
	}
	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public String getRegion_id() {
		return region_id;
	}
	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
	public String getDy_type() {
		return dy_type;
	}
	public void setDy_type(String dy_type) {
		this.dy_type = dy_type;
	}
	public List<AdKind> getAdType() {
		return adType;
	}
	public String getFriend_number() {
		return friend_number;
	}
	public void setFriend_number(String friend_number) {
		this.friend_number = friend_number;
	}
	public String getFriend_number_img() {
		return friend_number_img;
	}
	public void setFriend_number_img(String friend_number_img) {
		this.friend_number_img = friend_number_img;
	}
	public String getFriend_info() {
		return friend_info;
	}
	public void setFriend_info(String friend_info) {
		this.friend_info = friend_info;
	}
	public String getShare_ad() {
		return share_ad;
	}
	public void setShare_ad(String share_ad) {
		this.share_ad = share_ad;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getBorder_id() {
		return border_id;
	}
	public void setBorder_id(String border_id) {
		this.border_id = border_id;
	}
	public String getDy_id() {
		return dy_id;
	}
	public void setDy_id(String dy_id) {
		this.dy_id = dy_id;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public void setForward(String forward) {
		this.forward = forward;
	}
	public int getCheck_flag() {
		return check_flag;
	}
	public void setCheck_flag(int check_flag) {
		this.check_flag = check_flag;
	}
	public int getRecord_status() {
		return record_status;
	}
	public void setRecord_status(int record_status) {
		this.record_status = record_status;
	}
	public boolean isAd_new_flag() {
		return ad_new_flag;
	}
	public void setAd_new_flag(boolean ad_new_flag) {
		this.ad_new_flag = ad_new_flag;
	}
	public boolean isBalance_notice_flag() {
		return balance_notice_flag;
	}
	public void setBalance_notice_flag(boolean balance_notice_flag) {
		this.balance_notice_flag = balance_notice_flag;
	}
	public boolean isGrade_notice_flag() {
		return grade_notice_flag;
	}
	public void setGrade_notice_flag(boolean grade_notice_flag) {
		this.grade_notice_flag = grade_notice_flag;
	}
	public boolean isInvite_notice_flag() {
		return invite_notice_flag;
	}
	public void setInvite_notice_flag(boolean invite_notice_flag) {
		this.invite_notice_flag = invite_notice_flag;
	}
	public boolean isPrice_notice_flag() {
		return price_notice_flag;
	}
	public void setPrice_notice_flag(boolean price_notice_flag) {
		this.price_notice_flag = price_notice_flag;
	}
}
