/*
 * Plays one video full screen in a Youku player view, either a local file or an online id, chosen
 * by extras on the launching intent. onCreate reads the intent into fields before it initializes
 * the player view, and playback starts only when the player reports success in
 * onInitializationSuccess, which stores the player and calls goPlay. A later intent delivered to
 * the same activity overwrites those fields and replays through the stored player. The quality
 * buttons share one listener that calls change, and resume and pause report page start and end to
 * analytics.
 */
package com.braroNo.playerActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.peldelio.main.R;
import com.umeng.analytics.MobclickAgent;
import com.youku.player.ApiBaseManager;
import com.youku.player.VideoQuality;
import com.youku.player.base.YoukuBasePlayerActivity;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;

public class PlayerActivity extends YoukuBasePlayerActivity {
	private SharedPreferences sharedPrefs;
	private boolean isFromLocal = false;
	private YoukuPlayerView mYoukuPlayerView;
	private YoukuPlayer youkuPlayer;
	private String vid; // use in direct play
	private String local_vid; // use in local play
	private Button btn_standard;
	private Button btn_hight;
	private Button btn_super;
	private Button btn_1080;
	private Button btn_download;
	private String id = "";

	/**
	 * All five buttons share this listener. Each quality id maps to one VideoQuality, and any
	 * other id, including the download button, falls to default and does nothing.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.biaoqing:
				change(VideoQuality.STANDARD);
				break;
			case R.id.gaoqing:
				change(VideoQuality.HIGHT);
				break;
			case R.id.chaoqing:
				change(VideoQuality.SUPER);
				break;
			case R.id.most:
				change(VideoQuality.P1080);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);

		getActionBar();
		iniView();
		// Intent data is read before the player view is initialized, so the fields are already set
		// when the success callback calls goPlay.
		getIntentData(getIntent());
		mYoukuPlayerView = (YoukuPlayerView) findViewById(R.id.full_holder);
		mYoukuPlayerView.initialize(this);
		setPlayerFullScreen(true);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getIntentData(intent);
		// 如果在同一个activity中打开不同的视频
		goPlay();
	}

	/**
	 * Only the field for the chosen mode is updated, and the other keeps its earlier value. A null
	 * intent leaves every field unchanged, and a missing flag means online play.
	 */
	public void getIntentData(Intent i) {
		if (i != null) {
			isFromLocal = i.getBooleanExtra("isFromLocal", false);
			if (isFromLocal) {
				local_vid = i.getStringExtra("video_id");
			} else {
				vid = i.getStringExtra("Source");
			}
		}
	}

	@Override
	public void setPadHorizontalLayout() {

	}

	@Override
	public void onInitializationSuccess(YoukuPlayer player) {
		try {
			// Any exception from adding plugins or starting playback is printed and swallowed, so
			// the activity stays open without playing.
			addPlugins();
			// The player is stored so that onNewIntent can replay through it without initializing
			// again.
			this.youkuPlayer = player; // keep the instance from this callback
			goPlay();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the flag set by getIntentData: true plays local_vid from storage, and false plays vid
	 * online.
	 */
	private void goPlay() {
		if (isFromLocal) {
			youkuPlayer.playLocalVideo(local_vid);
		} else {
			youkuPlayer.playVideo(vid);
		}
	}

	@Override
	public void onFullscreenListener() {

	}

	@Override
	public void onSmallscreenListener() {

	}

	public void iniView() {

		btn_standard = (Button) findViewById(R.id.biaoqing);
		btn_hight = (Button) findViewById(R.id.gaoqing);
		btn_super = (Button) findViewById(R.id.chaoqing);
		btn_1080 = (Button) findViewById(R.id.most);
		btn_download = (Button) findViewById(R.id.download);

		// All five buttons start hidden, and their click listeners are attached anyway.
		btn_standard.setVisibility(View.GONE);
		btn_hight.setVisibility(View.GONE);
		btn_super.setVisibility(View.GONE);
		btn_1080.setVisibility(View.GONE);
		btn_download.setVisibility(View.GONE);
		btn_standard.setOnClickListener(listener);
		btn_hight.setOnClickListener(listener);
		btn_super.setOnClickListener(listener);
		btn_1080.setOnClickListener(listener);
		btn_download.setOnClickListener(listener);

	}

	private void change(VideoQuality value) {

		int num = 0;
		try {
			num = ApiBaseManager.getInstance().changeVideoQuality(value, this);
			// A return of 0 means the requested quality is not supported, and a toast tells the
			// user. An exception shows its own message instead.
			if (num == 0) {
				Toast.makeText(this, "不支持此清晰度", 2000).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), 2000).show();
		}
	}

	public void onResume() {
		super.onResume();
		Log.d("Acmeco_Android", "First Fragment resume");

		// The same page name is passed to onPageEnd in onPause, so analytics can pair the start
		// and end of each visit.
		MobclickAgent.onPageStart("member"); // 统计页面
	}

	public void onPause() {
		super.onPause();
		Log.d("Acmeco_Android", "First Fragment pause");

		MobclickAgent.onPageEnd("member");
	}
}
