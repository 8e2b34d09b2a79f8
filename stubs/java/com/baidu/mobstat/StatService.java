/* Plain stand-in for the Baidu mobstat SDK's StatService: lets the app's code run; no real service. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void setAppChannel(Context context, String channel, boolean save) {
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int flags) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean wifiOnly) {
	}

	public static void setDebugOn(boolean debug) {
	}

	public static void onResume(Object page) {
	}

	public static void onPause(Object page) {
	}
}
