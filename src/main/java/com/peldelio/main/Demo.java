/*
 * Splash screen that picks a bundled or server-supplied launch image and caption depending on a
 * stored launch count, starts the polling service and JPush, and checks the server version in the
 * background. A short fade on F1 hands over to redirectTo, which fades in F2, increments the count
 * in the "init_data" preferences, opens Main and closes this screen. The version request writes
 * the push address, polling interval and download URL into the same preferences, and posts an
 * update notification when the server's newest version is higher. editer must be set before
 * version() runs and before the fade chain ends, because both write through it.
 */
package com.peldelio.main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import libcore.io.ExampleUtil;
import libcore.io.UpdateVersionByDownloadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Demo extends Activity{
	
	
	private ImageView LaunchImage;
	private FrameLayout F1;
	private FrameLayout F2;
	private RelativeLayout R3;
	private Context mContext;
	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor editer;
	private int count;
	private ArrayList<Map<String, Object>> Ctframgent;
	private NotificationManager notificationManager;
	private Bitmap image_bg;
	private TextView LaunchText;
	private NotificationCompat.Builder builder;
	private BitmapUtils bitmapUtils;
	private String ImageURL;
	private View view;

	/**
	 * Seeded once per process; it supplies notification ids, so each update notice gets its own id
	 * rather than replacing an earlier one.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.start, null);

		setContentView(view);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mContext = getApplicationContext();
		F1 = (FrameLayout) findViewById(R.id.F1);
		F2 = (FrameLayout) findViewById(R.id.F2);
		R3 =(RelativeLayout) findViewById(R.id.R3);
		LaunchImage = (ImageView) findViewById(R.id.LaunchImage);
		LaunchText = (TextView) findViewById(R.id.launchText);

		bitmapUtils = new BitmapUtils(mContext);
		// RGB_565 uses two bytes per pixel instead of four, which halves the memory of the
		// full-screen launch image but drops alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		sharedPrefs = mContext.getSharedPreferences("init_data",
				Context.MODE_PRIVATE);
		
		// count_demo stays 0 until redirectTo has finished once, so a first run shows the bundled
		// caption and background with no network call; later runs ask the server for both.
		count = sharedPrefs.getInt("count_demo", 0);
		if (count == 0) {
			Log.d("count", count + "");
			LaunchText.setText("视频派-你身边的科技视频百科");
			R3.setBackgroundResource(R.drawable.load_demo);
		} else {
			appLaunchImageURL();
			appLaunchText();
		}
		editer = sharedPrefs.edit();

		version();

		notificationManager = (NotificationManager) mContext
				.getSystemService(NOTIFICATION_SERVICE);

		System.out.println("Start polling service...");
		// Falls back to 10 when nothing is stored yet; version() saves a new interval
		// asynchronously, so this read may still see the value from an earlier launch.
		int time = sharedPrefs.getInt("Polling_time", 10);
		PollingUtils.startPollingService(this, time, MessageServive.class,
				"com.peldelio.main.MessageServive");

		init();

		registerMessageReceiver();
		
		// Fades F1 from 30% to full opacity over 200 ms; its end starts a fade-out and calls
		// redirectTo at once, so the hand-off lasts about 200 ms plus F2's 1000 ms fade.
		AlphaAnimation alpha1 = new AlphaAnimation(0.3f, 1f);
		alpha1.setDuration(200);
		F1.startAnimation(alpha1);
		alpha1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				AlphaAnimation alpha2 = new AlphaAnimation(1f, 0f);
				alpha2.setDuration(200);
				F1.startAnimation(alpha2);
				redirectTo();
			}
		});
	
	 
	}

	/**
	 * newest holds the version string at index 0 and the download URL at index 1; lowest supplies
	 * the push address at index 2 and the polling interval at index 3. A failed request does
	 * nothing, so the stored values stay as they were.
	 */
	public void version() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.videoapp.example/v1/versions?platform=android",
				new RequestCallBack<String>() {
					private String versionName;
					private JSONArray newest;
					private JSONArray lowest;

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {


						try {
							PackageManager pm = mContext.getPackageManager();
							PackageInfo pi = pm.getPackageInfo(
									mContext.getPackageName(), 0);
							versionName = pi.versionName;
							String[] vers = versionName.split("\\.");
							Log.d("vers", versionName);
							JSONObject response = new JSONObject(
									responseInfo.result);
							JSONObject data = response.getJSONObject("data");
							 newest = data.getJSONArray("newest");
							 lowest = data.getJSONArray("lowest");

							Log.d("vers", lowest + "");
							editer.putString("push_addr", lowest.get(2).toString());
							// Parsed from the element's string form, so the interval may arrive as
							// a JSON number or as a numeric string.
							editer.putInt("Polling_time",Integer.valueOf(lowest.get(3).toString()));
							editer.putString(Consts.DOWNLOAD_URL, newest.get(1).toString());
							// commit() writes synchronously before the comparison, so these
							// settings are saved even when no update turns out to be needed.
							editer.commit();
							// Notify when the newest version is above the installed one
							String[] news = newest.get(0).toString().split("\\.");
							// A part that the installed version lacks counts as 0
							for (int i = 0; i < news.length; i++) {
								// Compares the parts from the left and stops at the first
								// difference: installed 1.4 against newest 1.3.9 breaks at i=1
								// with no notice; 1.2 against 1.3.0 notifies at i=1; 1.2 against
								// 1.2.1 notifies at i=2. Equal versions finish the loop silently.
								int ver = i < vers.length ? Integer.valueOf(vers[i]) : 0;
								if (ver > Integer.valueOf(news[i])) break;
								if (ver < Integer.valueOf(news[i])) {
									Log.d("vers", ver + news[i]);
									notif(versionName, newest.get(0).toString(), newest.get(1).toString());
									return;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Builds an expandable inbox-style notice listing the current version, the newest version and
	 * the URL; tapping it opens UpdateVersionByDownloadManager in a new task and auto-cancel
	 * removes the notice.
	 */
	private void notif(String versionName, String newest, String Url) {

		builder = new NotificationCompat.Builder(mContext);
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		inboxStyle.setBigContentTitle("版本更新提示：");
		inboxStyle.addLine("当前版本：" + versionName);
		inboxStyle.addLine("最新版本：" + newest);
		inboxStyle.addLine("下载地址：" + Url);

		builder.setAutoCancel(true);
		builder.setSmallIcon(R.drawable.logo);
		builder.setStyle(inboxStyle);
		builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
		builder.setContentTitle("版本更新提示：");
		builder.setContentText("最新版本：" + newest + " " + "下载地址：" + Url);
		Intent intent = new Intent(mContext, UpdateVersionByDownloadManager.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0 with FLAG_CANCEL_CURRENT replaces any pending intent this method made
		// earlier, so only the latest one stays valid even if several notices are on screen.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);

		builder.setContentIntent(pendingIntent);

		Notification notification = builder.build();
		notificationManager.notify(random.nextInt(), notification);
	}

	/**
	 * Runs only after the first launch. The URL is stored through Details and read back from there
	 * for display; if the request fails, the bundled image is shown instead.
	 */
	public void appLaunchImageURL() {
		String launchImageUrl = "http://api.videoapp.example/v2/setting/get/appLaunchImageURL";
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, launchImageUrl,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						LaunchImage.setImageResource(R.drawable.load_demo);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject response;
						try {
							response = new JSONObject(responseInfo.result);
							response = response.getJSONObject("data");
							Details.setImageURL(response.getString("value"));
							bitmapUtils.display(LaunchImage, Details.getImageURL());
							LaunchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Puts the server's data.value into the caption. A failed request falls back to the same
	 * bundled caption the first run uses, while a malformed body leaves the layout's text.
	 */
	public void appLaunchText() {
		String launchTextUrl = "http://api.videoapp.example/v2/setting/get/appLaunchText";
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, launchTextUrl,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						LaunchText.setText("视频派-你身边的科技视频百科");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject response;
						try {
							response = new JSONObject(responseInfo.result);
							response = response.getJSONObject("data");
							Log.d("response", response.toString());
							LaunchText.setText(response.getString("value"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Hides F1 and fades F2 in over 1000 ms; the count is saved and Main started only when that
	 * fade ends.
	 */
	private void redirectTo() {
		F1.setVisibility(View.GONE);
		AlphaAnimation alpha3 = new AlphaAnimation(0f, 1f);
		alpha3.setDuration(1000);
		F2.startAnimation(alpha3);

		alpha3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Pre-increment stores the new value, e.g. 0 becomes 1, so the next launch takes
				// the server branch in onCreate.
				editer.putInt("count_demo", ++count);
				editer.commit();
				Intent intent = new Intent(mContext, Main.class);
				startActivity(intent);
				// finish() takes the splash off the back stack, so Back from Main does not return
				// here.
				finish();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("VideoApp_Android", "First Fragment resume");
		MobclickAgent.onPageStart("member");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("VideoApp_Android", "First Fragment pause");
		MobclickAgent.onPageEnd("member");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerMessageReceiver in onCreate, so each instance unregisters the
		// receiver it registered itself.
		unregisterReceiver(mMessageReceiver);
	}

	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Priority 1000 ranks this receiver against others for the same action when the broadcast is
	 * ordered.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {

					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}
}
