/* Plain stand-in for the Weibo SDK's Status: lets the app's code run; no real service. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Status {
	public String created_at;
	public String text;

	public static Status parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			Status s = new Status();
			s.created_at = o.optString("created_at");
			s.text = o.optString("text");
			return s;
		} catch (JSONException e) {
			return null;
		}
	}
}
