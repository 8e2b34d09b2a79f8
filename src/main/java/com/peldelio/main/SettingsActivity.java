/*
 * A portrait preferences screen, loaded from customer_prefs in a single-pane layout, with a logout
 * button added as the list footer. Setup runs in onPostCreate. The version name is read first so
 * initPreferences can show it. The screen is then loaded, and only after that are the preferences
 * looked up and wired: push title, sync summary, cache toast, feedback upload and version link.
 * Logout blanks four keys in a separate init_data file. The activity also listens to the screen's
 * shared preferences and keeps the sync_qxd summary in step with the stored value.
 */
package com.peldelio.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Being true, this makes isSimplePreferences true on every device, so the simple single-pane
	 * path is always taken.
	 */
	private static final boolean ALWAYS_SIMPLE_PREFS = true;
	private SharedPreferences sharedPreferences;
	private ListPreference mListPreference;
	private EditTextPreference mFeedbackPreference;
	private EditText plet;
	private PreferenceScreen PreferenceScreen;
	private String versionName;
	private SettingsActivity mContext;
	/**
	 * Static, and assigned from the wifi_key preference in initPreferences.
	 */
	public static CheckBoxPreference mCheckBoxPreference;
	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor editer;
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Holo_Light);
		super.onPostCreate(savedInstanceState);
		mContext = this;
		PackageManager pm = mContext.getPackageManager();
		// If the package lookup fails, versionName stays null and the version entry shows an empty
		// summary.
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// This must run before getPreferenceScreen and initPreferences, since the preferences only
		// exist once the resource is loaded.
		setupSimplePreferencesScreen();
		sharedPreferences = getPreferenceScreen().getSharedPreferences();
		// This init_data file is separate from the screen's own shared preferences. The editor is
		// only used by the logout button.
		sharedPrefs = mContext.getSharedPreferences("init_data",
				Context.MODE_PRIVATE);
		editer = sharedPrefs.edit();
		initPreferences();
	}

	/**
	 * 初始化 preference
	 */
	private void initPreferences() {
		CheckBoxPreference notifyPref = (CheckBoxPreference) findPreference("push");
		notifyPref.setTitle("开启推送");
		notifyPref.setSummaryOn("接收星辰推送信息");
		notifyPref.setSummaryOff("狠心拒绝星辰推送信息");
		notifyPref.setDefaultValue(true);
		notifyPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// The checkbox passes a Boolean, and toString then valueOf turns it back
						// into a boolean that picks the title. Returning true lets the new value
						// be stored.
						boolean checked = Boolean.valueOf(newValue.toString());
						if (checked) {
							preference.setTitle("开启推送");
						} else {
							preference.setTitle("关闭推送");
						}
						return true;
					}
				});
		mCheckBoxPreference = (CheckBoxPreference) findPreference("wifi_key");

		mListPreference = (ListPreference) findPreference("sync_qxd");
		// The summary shows the stored string, or an empty string if nothing is stored yet.
		mListPreference.setSummary(sharedPreferences.getString("sync_qxd", ""));

		PreferenceScreen = (PreferenceScreen) findPreference("clear");
		PreferenceScreen
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						// Clicking this entry shows a success toast and returns true to mark the
						// click as handled.
						Toast.makeText(mContext, "缓存清理成功", Toast.LENGTH_SHORT)
								.show();
						return true;
					}
				});

		mFeedbackPreference = (EditTextPreference) findPreference("feedback_key");
		mFeedbackPreference.setDialogTitle("");// 取消编辑框消息提示
		plet = (EditText)getLayoutInflater().inflate(R.layout.comments_dailog, null).findViewById(R.id.plet);
		
		mFeedbackPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							final Object newValue) {
						RequestParams params = new RequestParams();
						// The entered text is sent as the "text" body field after a fixed prefix.
						params.addBodyParameter("text", "android问题反馈："
								+ newValue.toString());
						HttpUtils http = new HttpUtils();
						http.send(
								HttpRequest.HttpMethod.POST,
								"http://api.service.example/v1/app_feedback",
								params, new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										Log.d("AjaxCallBack",
												responseInfo.result);

										// On success the stored text is emptied, so the next
										// dialog opens blank. On failure it is set back to what
										// was typed, so it can be sent again.
										mFeedbackPreference.setText("");
										Toast.makeText(mContext, "反馈成功，Mara会看到哒😄",
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										Toast.makeText(mContext, "提交失败，请从新尝试提交",
												Toast.LENGTH_SHORT).show();
										
										mFeedbackPreference.setText(newValue.toString());
									}
								});
						// Returning true stores the typed text at once, before the request
						// finishes; the callbacks later overwrite it.
						return true;
					}
				});

		PreferenceScreen = (PreferenceScreen) findPreference("version");
		PreferenceScreen.setSummary(versionName);
		PreferenceScreen
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent settingsIntent = new Intent();
						settingsIntent.setClass(mContext, VersionActivity.class);
						startActivity(settingsIntent);
						return true;
					}
				});

		// The listener is registered last, after mListPreference has been assigned, because
		// onSharedPreferenceChanged uses it.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	private void setupSimplePreferencesScreen() {
		// On multi-pane layouts (none while ALWAYS_SIMPLE_PREFS is true) nothing is loaded here.
		if (!isSimplePreferences(this)) {
			return;
		}
		// In the simplified UI, fragments are not used at all and we instead
		// use the older PreferenceActivity APIs.
		addPreferencesFromResource(R.layout.customer_prefs);
		// The footer button is built in code and added below the preference list.
		Button button = new Button(this);
		button.setGravity(Gravity.CENTER);
		button.setText("退出登录");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// memberFragment.Logout runs first. The four keys are then set to empty strings
				// rather than removed, and commit writes them synchronously before the screen
				// closes.
				memberFragment.Logout();
				editer.putString("Auth_code", "");
				editer.putString("avatar", "");
				editer.putString("uid", "");
				editer.putString("username", "");
				editer.commit();
				finish();
			}
		});
		setListFooter(button);
	}

	@Override
	public boolean onIsMultiPane() {
		// The screen has no headers for a multi-pane layout, so ALWAYS_SIMPLE_PREFS keeps
		// isSimplePreferences true and this false on every screen.
		return isXLargeTablet(this) && !isSimplePreferences(this);
	}

	private static boolean isXLargeTablet(Context context) {
		// The screenLayout size bits are masked out and compared, so only XLARGE or larger sizes
		// count.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private static boolean isSimplePreferences(Context context) {
		return ALWAYS_SIMPLE_PREFS
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				|| !isXLargeTablet(context);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only sync_qxd changes update a summary; this refreshes the summary that initPreferences
		// first filled in.
		if (key.equals("sync_qxd")) {
			mListPreference
					.setSummary(sharedPreferences.getString(key, "").toString());
		}
		// wifi_key changes are only logged, reading true when the key is missing.
		if (key.equals("wifi_key")) {
			Log.d("WIFI_KEY",
					""
							+ sharedPreferences.getBoolean(key, true));
		}
		
	}
}
