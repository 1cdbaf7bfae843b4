/*
 * Envelope header carried by every response. code decides success or failure (see ResponseCode),
 * and message holds the server's text for display.
 */
package com.cydatra.bean;

/**
 * 响应信封头：code（见 ResponseCode）、timestamp、message。
 */
public class ResponseHeader {
	int code;
	/**
	 * Server time as a long; it is written through setTimesatamp.
	 */
	long timestamp;
	String message = "";

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setTimesatamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
