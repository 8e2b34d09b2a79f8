package com.peldelio.main;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * One Volley queue for the whole app.
 */
public class VolleyRequest {
	private static VolleyRequest instance;
	private RequestQueue mRequestQueue = Volley.newRequestQueue(DemoApplication.getInstance());

	public static synchronized VolleyRequest getInstance() {
		if (instance == null) {
			instance = new VolleyRequest();
		}
		return instance;
	}

	/** GET when jsonRequest is null, else POST of it. */
	public void newJsonObjectRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		mRequestQueue.add(new JsonObjectRequest(url, jsonRequest, listener, errorListener));
	}
}
