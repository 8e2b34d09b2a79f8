/* Stand-in for the xUtils 2 HttpRequest: a small working replacement written for this project. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
