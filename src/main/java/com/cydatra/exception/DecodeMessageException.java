/*
 * Checked exception thrown when response data cannot be decoded; its message describes the
 * failure.
 */
package com.cydatra.exception;

/**
 * 响应数据解码失败。
 */
public class DecodeMessageException extends Exception {
	private static final long serialVersionUID = 1L;

	public DecodeMessageException(String message) {
		super(message);
	}
}
