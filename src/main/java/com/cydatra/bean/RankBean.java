/*
 * Holds one ranking row. The id of the last row on screen is sent back to load the next page, so
 * each row must keep the server's id unchanged.
 */
package com.cydatra.bean;

/**
 * 排行榜的一行：id 同时用作翻页游标。
 */
public class RankBean {
	String id = "";
	String icon = "";
	String nick = "";
	/**
	 * Totals stay as the server's text; convert them before any numeric sort, because string order
	 * puts "9" after "10".
	 */
	String total_num = "";
	String intransit = "";
	String page_view = "";
	String ranking = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getTotal_num() {
		return total_num;
	}
	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}
	public void setIntransit(String intransit) {
		this.intransit = intransit;
	}
	public void setPage_view(String page_view) {
		this.page_view = page_view;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
}
