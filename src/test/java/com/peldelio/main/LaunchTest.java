/*
 * Robolectric tests of app launch: the first-run guide and its shortcut broadcast, later launches
 * that skip the guide, and the Demo splash. The splash checks the version, stores backend settings
 * in "init_data", schedules a repeating polling alarm and opens Main. The tests also cover the
 * update download started from the notification, the polling service's message notification, and
 * the registration of push message receivers. Each test starts the local BackendServer in @Before.
 * The fields hold the application context, the "init_data" preferences and the notification and
 * alarm managers, whose shadows the assertions inspect. Tests that take the backend down start it
 * again in a finally block.
 */
package com.peldelio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.peldelio.backend.BackendServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import libcore.io.ACache;
import libcore.io.UpdateVersionByDownloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 is MODE_PRIVATE; this is the preferences file the splash writes "push_addr",
	 * "Polling_time", "download_url" and "count_demo" into.
	 */
	private final SharedPreferences init = app.getSharedPreferences("init_data", 0);
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Before
	public void backend() throws IOException {
		BackendServer.start();
	}

	@Test
	public void firstLaunchGuideOpensDemo() {
		Activity guide = AppDriver.launch();
		ViewPager pager = (ViewPager) guide.findViewById(com.zhy.guidepagerlib.R.id.viewPager_lib);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) guide.findViewById(com.zhy.guidepagerlib.R.id.indicatorGroup_lib)).getChildCount());
		// Resource ids go into a set, so the four guide pages are expected to show only three
		// distinct pictures.
		Set<Integer> pictures = new HashSet<Integer>();
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i, false);
			// The idle time lets the pager lay out the page just selected before its ImageView
			// children are read.
			AppDriver.idle(100);
			for (int c = 0; c < pager.getChildCount(); c++)
				if (pager.getChildAt(c) instanceof ImageView)
					pictures.add(shadowOf(((ImageView) pager.getChildAt(c)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(Set.of(R.drawable.start1, R.drawable.start2, R.drawable.start3), pictures);
		// A first launch is expected to end its broadcasts with the install-shortcut action.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", lastBroadcast());
		guide.findViewById(R.id.bt_login).performClick();
		// The guide button finishes the guide and the next started activity must be Demo.
		assertTrue(guide.isFinishing());
		assertTrue(AppDriver.next() instanceof Demo);
	}

	@Test
	public void laterLaunchesSkipTheGuideAndAFoundShortcutIsRemoved() {
		AppDriver.launch();
		// The first launch leaves "count" at 1 in the default preferences, which makes the next
		// launch skip the guide.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("count", 0));
		// The queue is cleared so next() returns the activity started by the second launch and not
		// one left from the first.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity second = AppDriver.launch();
		assertTrue(second.isFinishing());
		assertNull(second.findViewById(com.zhy.guidepagerlib.R.id.viewPager_lib));
		assertTrue(AppDriver.next() instanceof Demo);
		// Setting "count" back to 0 makes the next launch behave like a first one again, which
		// this time is expected to broadcast the uninstall-shortcut action.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("count", 0).commit();
		AppDriver.launch();
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", lastBroadcast());
	}

	@Test
	public void splashChecksTheVersionStartsPollingAndOpensMain() {
		Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
		assertTrue(AppDriver.texts(demo.getWindow().getDecorView()).contains("视频派-你身边的科技视频百科"));
		assertEquals(R.drawable.load_demo, shadowOf(demo.findViewById(R.id.R3).getBackground()).getCreatedFromResId());
		// On this first run the alarm repeats every 10 × 60000 = 600000 ms; the stored
		// "Polling_time" of 5 applies only to a Demo built later, as the next test shows.
		assertEquals(10 * 60000, shadowOf(am).peekNextScheduledAlarm().interval);
		// One notification is expected once the version check reports a newer version.
		assertTrue(AppDriver.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, 10000));
		assertEquals("api.sample.example", init.getString("push_addr", null));
		assertEquals(5, init.getInt("Polling_time", 0));
		assertEquals("http://android.acmeco.example/Acmeco.apk", init.getString("download_url", null));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Starting the notification's saved Intent stands for a tap on it.
		Activity update = AppDriver.start(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(update instanceof UpdateVersionByDownloadManager);
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one download request must be enqueued by the update screen, which then finishes
		// itself.
		assertEquals(1, shadowOf(dm).getRequestCount());
		Cursor c = dm.query(new DownloadManager.Query());
		assertTrue(c.moveToFirst());
		assertEquals("https://android.acmeco.example/Acmeco.apk", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
		assertTrue(update.isFinishing());
		// a second tap while that download runs enqueues no other
		assertTrue(AppDriver.start(shadowOf(n.contentIntent).getSavedIntent()).isFinishing());
		assertEquals(1, shadowOf(dm).getRequestCount());
		// getNextStartedActivity pops entries as it polls, so earlier starts are consumed until
		// Main appears or 10 seconds pass.
		assertTrue(AppDriver.waitUntil(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(Main.class.getName());
		}, 10000));
		assertTrue(demo.isFinishing());
		// The finished splash leaves "count_demo" at 1; the next test seeds that value to act as a
		// later run.
		assertEquals(1, init.getInt("count_demo", 0));
	}

	@Test
	public void laterRunsShowTheServedLaunchOrBuiltInOnFailureAndPollWithTheStoredTime() throws Exception {
		init.edit().putInt("count_demo", 1).commit();
		Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
		ImageView image = (ImageView) demo.findViewById(R.id.LaunchImage);
		// A later run waits for both the served launch bitmap and the served caption text.
		assertTrue(AppDriver.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& AppDriver.texts(demo.getWindow().getDecorView()).contains("科技视频，一看就懂"), 10000));
		assertEquals("http://img.vendor.example/img/launch.png", Details.getImageURL());
		assertTrue(AppDriver.waitUntil(() -> init.getInt("Polling_time", 0) == 5, 10000));
		// Built after "Polling_time" has been stored as 5, this Demo schedules its alarm every 5 ×
		// 60000 = 300000 ms.
		Robolectric.buildActivity(Demo.class).setup();
		assertEquals(5 * 60000, shadowOf(am).getScheduledAlarms().get(0).interval);
		// Clearing the HTTP cache keeps the run below from being served an earlier cached response
		// while the backend is down.
		HttpUtils.sHttpCache.clear();
		BackendServer server = BackendServer.start();
		// Starting and then stopping the server leaves the backend unreachable for the failing
		// run.
		server.stop();
		try {
			Demo failed = Robolectric.buildActivity(Demo.class).setup().get();
			ImageView builtIn = (ImageView) failed.findViewById(R.id.LaunchImage);
			assertTrue(AppDriver.waitUntil(() -> builtIn.getDrawable() != null, 10000));
			// Without a served picture the launch image falls back to the built-in load_demo
			// resource.
			assertEquals(R.drawable.load_demo, shadowOf(builtIn.getDrawable()).getCreatedFromResId());
			assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(failed.getWindow().getDecorView()).contains("视频派-你身边的科技视频百科"), 10000));
		} finally {
			BackendServer.start();
		}
	}

	@Test
	public void versionNotifiesOnlyWhenTheNewestIsHigher() {
		// Only create() runs, and version() is then called directly once per installed version.
		Demo demo = Robolectric.buildActivity(Demo.class).create().get();
		assertTrue(AppDriver.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1, 10000));
		List<String> notified = new ArrayList<String>();
		// The expected result treats "1.0.3" and "1.0" as older and "1.0.21" as not older, so
		// versions are compared by numeric segments: compared as text, "1.0.3" would sort above
		// "1.0.21".
		for (String installed : new String[] { "1.0.21", "1.1.0", "0.9.30", "1.0.3", "1.0" }) {
			// The installed version is changed by editing the versionName in the shadow package
			// manager's package info.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installed;
			nm.cancelAll();
			// Removing "push_addr" lets the wait below detect that this check's response has been
			// stored.
			init.edit().remove("push_addr").commit();
			demo.version();
			assertTrue(AppDriver.waitUntil(() -> init.contains("push_addr"), 10000));
			if (shadowOf(nm).getAllNotifications().size() > 0)
				notified.add(installed);
		}
		assertEquals(List.of("0.9.30", "1.0.3", "1.0"), notified);
	}

	@Test
	public void pollingAlarmAsksForTheUsersMessagesAndMainStopsIt() {
		// These four cache entries make the app treat user 2001 as logged in, so polling asks for
		// that user's messages.
		ACache.get(app).put("uid", "2001");
		ACache.get(app).put("Auth_code", "ac-2001");
		ACache.get(app).put("username", "测试用户");
		ACache.get(app).put("avatar", "http://img.vendor.example/avatar/2001.png");
		Robolectric.buildActivity(Demo.class).setup();
		assertTrue(AppDriver.waitUntil(() -> init.contains("push_addr"), 10000));
		ShadowAlarmManager alarms = shadowOf(am);
		// Firing the alarm sends its pending intent, and the service it starts is taken from the
		// shadow application.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Intent polled = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// startCommand(0, 1) delivers the polled Intent with flags 0 and start id 1; the service
		// must stop itself when done.
		MessageServive service = Robolectric.buildService(MessageServive.class, polled).create().startCommand(0, 1).get();
		assertTrue(AppDriver.waitUntil(() -> shadowOf(service).isStoppedBySelf(), 10000));
		assertEquals("您有13条产品消息", shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		// Destroying Main must cancel the polling alarm, leaving none scheduled.
		main.destroy();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void mainAndDemoRegisterTheirPushMessageReceivers() {
		Robolectric.buildActivity(Demo.class).setup();
		Robolectric.buildActivity(Main.class).setup();
		Set<Class<?>> receivers = new HashSet<Class<?>>();
		// Receivers are gathered by class, so one instance each of Main's and Demo's receiver is
		// enough to pass.
		for (Object r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Main.MESSAGE_RECEIVED_ACTION)))
			receivers.add(r.getClass());
		assertTrue(receivers.toString(), receivers.containsAll(Set.of(Main.MessageReceiver.class, Demo.MessageReceiver.class)));
	}

	/**
	 * The action of the latest broadcast sent; with no broadcasts at all, get(-1) throws.
	 */
	private String lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1).getAction();
	}
}
