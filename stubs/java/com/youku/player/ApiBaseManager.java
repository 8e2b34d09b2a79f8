/* Plain stand-in for the Youku player SDK's ApiBaseManager: lets the app's code run; no real service. */
package com.youku.player;

import com.youku.player.base.YoukuBasePlayerActivity;

public class ApiBaseManager {
	private static final ApiBaseManager instance = new ApiBaseManager();

	public static ApiBaseManager getInstance() {
		return instance;
	}

	public int changeVideoQuality(VideoQuality quality, YoukuBasePlayerActivity activity) {
		activity.player.setQuality(quality);
		return 1;
	}
}
