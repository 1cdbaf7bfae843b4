// Stand-in for the Weibo SDK's com.sina.weibo.sdk.exception.WeiboException (no registry serves it).
// The stand-ins never fail, so none is thrown; the app only receives the type in callbacks.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
