/* Plain stand-in for the Weibo SDK's LogUtil: lets the app's code run; no real service. */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
