/* Plain stand-in for the Youku player SDK's YoukuPlayer: lets the app's code run; no real service. */
package com.youku.player.base;

import android.widget.TextView;

import com.youku.player.VideoQuality;

public class YoukuPlayer {
	private final TextView view;
	public String vid;
	private VideoQuality quality = VideoQuality.STANDARD;

	YoukuPlayer(TextView view) {
		this.view = view;
	}

	public void playVideo(String vid) {
		this.vid = vid;
		show();
	}

	public void playLocalVideo(String vid) {
		playVideo(vid);
	}

	public void setQuality(VideoQuality quality) {
		this.quality = quality;
		show();
	}

	private void show() {
		view.setText("Player SDK stand-in: playing " + vid + " (" + quality + ")");
	}
}
