/*
 * Holds one row of a promoter's income data. The same type serves the summary (balance, ranking,
 * total, shareNum, adNum) and a single record (title, type, money, create_time, read and transpond
 * counts). All values are text that defaults to empty.
 */
package com.cydatra.bean;

/**
 * 推广员收益汇总／收益记录的一行。
 */
public class MyIncome {
	String id = "";
	String title = "";
	String type = "";
	String money = "";
	String create_time = "";
	/**
	 * Read and repost counts for one record, kept as text, so convert them before adding or
	 * comparing.
	 */
	String read_number = "";
	String transpond_number = "";
	String shareNum = "";
	String adNum = "";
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
	public void setType(String type) {
		this.type = type;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getRead_number() {
		return read_number;
	}
	public void setRead_number(String read_number) {
		this.read_number = read_number;
	}
	public String getTranspond_number() {
		return transpond_number;
	}
	public void setTranspond_number(String transpond_number) {
		this.transpond_number = transpond_number;
	}
	public String getShareNum() {
		return shareNum;
	}
	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}
	public String getAdNum() {
		return adNum;
	}
	public void setAdNum(String adNum) {
		this.adNum = adNum;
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
