/*
 * Application class that keeps a static reference to itself, set in onCreate, so code without a
 * Context can reach it; it also starts JPush with debug output off and returns Main as its main
 * activity class.
 */
package com.peldelio.main;

import android.app.Activity;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.youku.player.YoukuPlayerBaseApplication;

public class DemoApplication extends YoukuPlayerBaseApplication {
	private static DemoApplication application;

	/**
	 * Returns null until onCreate has run.
	 */
	public static DemoApplication getInstance() {
		return application;
	}

	public static String TAG = "BaseApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		TAG = getClass().getSimpleName();
		application = this;

		Log.d(TAG, "[ExampleApplication] onCreate");
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}

	public Class<? extends Activity> getMainClass() {
		return Main.class;
	}

	@Override
	public Class<? extends Activity> getCachedActivityClass() {
		return null;
	}

	@Override
	public Class<? extends Activity> getCachingActivityClass() {
		return null;
	}

	@Override
	public String configDownloadPath() {
		return null;
	}
}
