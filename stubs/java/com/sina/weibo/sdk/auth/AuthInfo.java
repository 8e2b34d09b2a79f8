/* Plain stand-in for the Weibo SDK's AuthInfo: lets the app's code run; no real service. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
