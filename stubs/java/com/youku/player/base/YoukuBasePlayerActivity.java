/* Plain stand-in for the Youku player SDK's YoukuBasePlayerActivity: lets the app's code run; no real service. */
package com.youku.player.base;

import android.app.Activity;

public abstract class YoukuBasePlayerActivity extends Activity {
	public YoukuPlayer player;

	public abstract void setPadHorizontalLayout();

	public abstract void onInitializationSuccess(YoukuPlayer player);

	public abstract void onFullscreenListener();

	public abstract void onSmallscreenListener();

	protected void addPlugins() {
	}

	public void setPlayerFullScreen(boolean full) {
		if (full) {
			onFullscreenListener();
		} else {
			onSmallscreenListener();
		}
	}
}
