/* Plain stand-in for the Weibo SDK's ErrorInfo: lets the app's code run; no real service. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
	public String error;
	public String error_code;

	public static ErrorInfo parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ErrorInfo e = new ErrorInfo();
			e.error = o.optString("error");
			e.error_code = o.optString("error_code");
			return e;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + error_code;
	}
}
