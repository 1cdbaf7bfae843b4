/*
 * Checked exception carrying the server's message text and its numeric code, so a handler can show
 * the text and branch on getCauseCode.
 */
package com.cydatra.exception;

/**
 * 服务器返回的 code 不是 0 或 1：message 为服务器的提示，causeCode 为 code（见 ResponseCode）。
 */
public class ResponseIllegalException extends Exception {
	private static final long serialVersionUID = 1L;
	int causeCode;

	public ResponseIllegalException(String message, int causeCode) {
		super(message);
		this.causeCode = causeCode;
	}

	public int getCauseCode() {
		return causeCode;
	}
}
