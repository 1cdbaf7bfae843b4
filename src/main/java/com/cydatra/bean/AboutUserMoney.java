/*
 * Holds one fund-record row. The id of the last row received is what a caller sends back to load
 * the next page, so it must stay exactly as the server gave it.
 */
package com.cydatra.bean;

/**
 * 资金记录的一行：id 同时用作翻页游标，record 为记录文字。
 */
public class AboutUserMoney {
	String id = "";
	String record = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRecord() {
		return record;
	}
	public void setRecord(String record) {
		this.record = record;
	}
}
