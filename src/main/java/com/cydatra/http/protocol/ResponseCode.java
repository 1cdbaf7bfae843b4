/*
 * Named integer codes from 0 through 7, all distinct, with SUCCESS as 0 and SUCCESS_TIP as 1.
 */
package com.cydatra.http.protocol;

public interface ResponseCode {
	public final static int SUCCESS = 0;
	public final static int SUCCESS_TIP = 1;
	public final static int FAILED = 2;
	public final static int LOGIN_TIMEOUT = 3;
	public final static int SIGN_ERROR = 4;
	public final static int MISS_HEAD = 5;
	public final static int SYSTEM_ERROR = 6;
	public final static int SESSION_ERROR = 7;

}
