/* Plain stand-in for the Youku player SDK's YoukuPlayerBaseApplication: lets the app's code run; no real service. */
package com.youku.player;

import android.app.Activity;
import android.app.Application;

public abstract class YoukuPlayerBaseApplication extends Application {
	public abstract Class<? extends Activity> getCachedActivityClass();

	public abstract Class<? extends Activity> getCachingActivityClass();

	public abstract String configDownloadPath();
}
