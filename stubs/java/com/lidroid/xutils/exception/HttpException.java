/* Stand-in for the xUtils 2 HttpException: a small working replacement written for this project. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}
}
