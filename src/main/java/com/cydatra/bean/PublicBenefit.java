/*
 * Describes a public-service ad entry. Every field is text that defaults to empty, including
 * counts such as readTimes, shareTimes and count.
 */
package com.cydatra.bean;

/**
 * 公益广告。
 */
public class PublicBenefit {
	String id = "";
	String icon = "";
	String title = "";
	String status = "";
	String readTimes = "";
	String shareTimes = "";
	String count = "";

	public void setId(String id) {
		this.id = id;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setReadTimes(String readTimes) {
		this.readTimes = readTimes;
	}
	public void setShareTimes(String shareTimes) {
		this.shareTimes = shareTimes;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
