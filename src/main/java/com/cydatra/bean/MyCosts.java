/*
 * Holds one row of an advertiser's spending data. The same type serves the summary (balance,
 * ranking, total, adCount) and a single record (title, publish_time, publish_money, readNum,
 * shareNum). Every value, numbers included, is text, so it can be displayed directly.
 */
package com.cydatra.bean;

/**
 * 广告主消费汇总／消费记录的一行。
 */
public class MyCosts {
	String id = "";
	String title = "";
	String publish_time = "";
	/**
	 * Amount held as text; parse it before doing arithmetic, and note that an empty string will
	 * not parse as a number.
	 */
	String publish_money = "";
	String readNum = "";
	String shareNum = "";
	String adCount = "";
	String balance = "";
	String ranking = "";
	String total = "";

	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public String getPublish_money() {
		return publish_money;
	}
	public void setPublish_money(String publish_money) {
		this.publish_money = publish_money;
	}
	public String getReadNum() {
		return readNum;
	}
	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}
	public String getShareNum() {
		return shareNum;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
	public String getAdCount() {
		return adCount;
	}
	public void setAdCount(String adCount) {
		this.adCount = adCount;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getRanking() {
		return ranking;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
}
