/*
 * Checked exception, with no message, signalling that request data could not be encoded.
 */
package com.cydatra.exception;

/**
 * 请求数据编码失败。
 */
public class EncodeMessageException extends Exception {
	private static final long serialVersionUID = 1L;
}
