/* Plain stand-in for the Youku player SDK's YoukuPlayerView: lets the app's code run; no real service. */
package com.youku.player.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class YoukuPlayerView extends TextView {
	public YoukuPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setText("Player SDK stand-in");
	}

	public void initialize(YoukuBasePlayerActivity activity) {
		activity.player = new YoukuPlayer(this);
		activity.onInitializationSuccess(activity.player);
	}
}
