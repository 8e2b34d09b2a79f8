/* Plain stand-in for the Weibo SDK's WeiboException: lets the app's code run; no real service. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
