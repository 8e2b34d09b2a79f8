/*
 * Entry screen that chooses between a one-time guide and going straight to Demo. A counter in the
 * default preferences is 0 only on the first run. On that run it shows a three-image guide pager
 * whose last-page button opens Demo, toggles the launcher shortcut, and sets the counter to 1 at
 * once. Every later run forwards to Demo immediately and finishes.
 */
package com.peldelio.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.zhy.guidepagerlib.GuideContoler;

public class Load_begin extends Activity {
	private SharedPreferences preferences;
	private boolean isForeground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.load_begin);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int count = preferences.getInt("count", 0);

		if (count == 0) {

			GuideContoler contoler = new GuideContoler(this);
			int[] imgIds = { R.drawable.start1, R.drawable.start2,
					R.drawable.start3,};
			View view = LayoutInflater.from(this).inflate(R.layout.pager_four,
					null);
			contoler.init(imgIds, view);

			view.findViewById(R.id.bt_login).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), Demo.class);
							startActivity(intent);
							finish();
						}
					});
			ShortCut mShortCut = new ShortCut();
			String appname = getString(R.string.app_name);
			// Toggles the shortcut: one that already has the app name is deleted, otherwise a new
			// one is created with the logo.
			boolean set = mShortCut.hasShortcut(this, appname);
			if (set) {
				mShortCut.deleteShortCut(this, appname);
			} else {
				mShortCut.creatShortCut(this, appname, R.drawable.logo);
			}

			// Saved before the guide is finished, so leaving partway through still skips the guide
			// on the next launch.
			SharedPreferences.Editor editor = preferences.edit();
			++count;
			editor.putInt("count", count);
			editor.commit();
		} else {
			Intent intent = new Intent();
			// CLEAR_TOP removes any activities above an existing Demo in the task instead of
			// stacking them under a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(getApplicationContext(), Demo.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("VideoApp_Android", "First Fragment resume");
		MobclickAgent.onPageStart("member");

		isForeground = true;
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("VideoApp_Android", "First Fragment pause");
		MobclickAgent.onPageEnd("member");

		isForeground = false;
		JPushInterface.onPause(this);
	}

}
