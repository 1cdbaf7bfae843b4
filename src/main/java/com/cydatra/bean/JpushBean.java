/*
 * Describes a push message that DBManager writes to push_info one column at a time and reads back
 * the same way. Stored rows are filtered on userId, so a message saved under another id never
 * shows up for the logged-in user.
 */
package com.cydatra.bean;

import java.io.Serializable;

/**
 * 推送消息。userType 为 Config.LOGINTYPE_DY / LOGINTYPE_AD，notifyType 决定打开的页面。
 */
public class JpushBean implements Serializable {
	private static final long serialVersionUID = 1L;
	String id = "";
	String title = "";
	String message = "";
	String userId = "";
	String userType = "";
	/**
	 * Stored in the INTEGER column notify_type; this number decides which page opens for the
	 * message.
	 */
	int notifyType;
	int publishType;
	int status;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public int getNotifyType() {
		return notifyType;
	}
	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}
	public int getPublishType() {
		return publishType;
	}
	public void setPublishType(int publishType) {
		this.publishType = publishType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
