/*
 * Saves, loads and wipes the Weibo token's uid, token string and expiry time in a private
 * preference file of their own.
 */
package com.peldelio.member;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token in SharedPreferences.
 */
public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		// Stored under "expires_in" though it holds getExpiresTime(), and it is read back with
		// setExpiresTime in readAccessToken.
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A token object is returned even when nothing was saved; absent keys give the defaults
		// below.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(pref.getString("uid", ""));
		token.setToken(pref.getString("access_token", ""));
		token.setExpiresTime(pref.getLong("expires_in", 0));
		return token;
	}

	public static void clear(Context context) {
		// Clears every entry in this file, not only the three written above.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
