/*
 * Holds the result of a version check as plain fields behind accessors. Strings start as empty
 * text, so a missing value compares equal to "" instead of being null.
 */
package com.cydatra.bean;

/**
 * 软件版本信息（getSoftVersion）。字段默认 ""：url 或 version 为空表示没有更新。
 */
public class AboutApp {
	String version = "";
	String url = "";
	String info = "";
	boolean updateFlag;//true 为强制升级

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public boolean isUpdateFlag() {
		return updateFlag;
	}
	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}
}
