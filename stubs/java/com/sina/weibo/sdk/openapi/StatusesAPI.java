/* Plain stand-in for the Weibo SDK's StatusesAPI: lets the app's code run; no real service. */
package com.sina.weibo.sdk.openapi;

import java.util.Date;

import org.json.JSONObject;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
	private final Oauth2AccessToken token;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
		this.token = token;
	}

	/**
	 * Sends nothing and ignores bitmap, lat and lon; the SDK uploads the post to Weibo.
	 */
	public void upload(String content, Bitmap bitmap, String lat, String lon, final RequestListener listener) {
		final String status = "{\"created_at\":\"" + new Date() + "\",\"text\":" + JSONObject.quote(content)
				+ ",\"user\":{\"id\":\"" + token.getUid() + "\"}}";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(status);
			}
		});
	}
}
