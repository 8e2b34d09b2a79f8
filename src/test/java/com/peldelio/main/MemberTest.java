/*
 * Robolectric tests of the member page that Main shows through its floating menu. They cover
 * login, which shows the user and stores it in both ACache and "init_data", and the collect,
 * follow and footprint lists opened in ListFragActivity. They also cover a refused login, the
 * settings screen entries and logout, and a feedback submit that fails. member() seeds the cached
 * login when asked, starts Main and taps the menu button. preference() taps a settings row by its
 * preference key.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.peldelio.backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import libcore.io.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Main with its member page shown through the floating menu. */
	private Main member(boolean loggedIn) {
		// The four cache entries are the login state the member page reads.
		if (loggedIn) {
			ACache c = ACache.get(app);
			c.put("uid", "2001");
			c.put("Auth_code", "ac-2001");
			c.put("username", "测试用户");
			c.put("avatar", "http://img.vendor.example/avatar/2001.png");
		}
		Main main = (Main) AppDriver.start(new Intent(app, Main.class));
		main.findViewById(R.id.menu_d).performClick();
		AppDriver.idle(300);
		return main;
	}

	/**
	 * isShown is true only when the view and all of its ancestors are visible.
	 */
	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).isShown();
	}

	private SharedPreferences initData() {
		return app.getSharedPreferences("init_data", 0);
	}

	@Test
	public void weiboLoginShowsTheUserAndTheEntriesOpenListsAndSettings() {
		final Main main = member(false);
		assertTrue(shown(main, R.id.Login_in));
		assertFalse(shown(main, R.id.member_info));
		// A tap on the login button completes the login against the backend and swaps the login
		// view for the user info.
		main.findViewById(R.id.Login_in).performClick();
		assertTrue(AppDriver.waitUntil(() -> shown(main, R.id.member_info), 10000));
		assertFalse(shown(main, R.id.Login_in));
		assertEquals("测试用户", ((TextView) main.findViewById(R.id.member_name)).getText().toString());
		final ImageView avatar = (ImageView) main.findViewById(R.id.avatarImg);
		assertTrue(AppDriver.waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 8, 10000)); // the served 8 px picture
		ACache c = ACache.get(app);
		// Each login value must be stored both in ACache and in the "init_data" preferences.
		for (String[] kv : new String[][] { { "uid", "2001" }, { "Auth_code", "ac-2001" }, { "username", "测试用户" },
				{ "avatar", "http://img.vendor.example/avatar/2001.png" } }) {
			assertEquals(kv[1], c.getAsString(kv[0]));
			assertEquals(kv[1], initData().getString(kv[0], null));
		}
		// The access token lands in the SDK's own preferences file.
		assertEquals("weibo-token-2001", app.getSharedPreferences("com_weibo_sdk_android", 0).getString("access_token", null));
		main.findViewById(R.id.Cacheo).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachEntryOpensItsListWithItsTitleAndATapOpensTheVideo() throws Exception {
		Main main = member(true);
		// Each entry holds the "mark" extra, the expected title and the expected row count.
		String[][] marks = { { "follow", "我的收藏", "3" }, { "subscribe", "我的关注", "2" }, { "history", "我的足迹", "5" } };
		int[] ids = { R.id.Collect, R.id.Attention, R.id.Footprints };
		// Kept outside the loop so the last entry's Intent (history) can be reused after it.
		Intent in = null;
		for (int i = 0; i < 3; i++) {
			main.findViewById(ids[i]).performClick();
			in = shadowOf(app).getNextStartedActivity();
			assertEquals(marks[i][0], in.getStringExtra("mark"));
			assertEquals("http://api.vendor.example/v1/users/" + marks[i][0], in.getStringExtra("url"));
			final ListFragActivity l = (ListFragActivity) AppDriver.start(in);
			assertEquals(marks[i][1], ((TextView) l.findViewById(R.id.navigationnarTv)).getText().toString());
			assertTrue(marks[i][0], AppDriver.waitUntil(() -> l.getListAdapter() != null, 10000));
			assertEquals(Integer.parseInt(marks[i][2]), l.getListAdapter().getCount());
			// Only the first entry's list is opened further: row 1 must show its title and open
			// that video.
			if (i == 0) {
				ListView lv = l.getListView();
				View row = lv.getAdapter().getView(1, null, lv);
				assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).contains("【手机】手机快充到底伤不伤电池"));
				lv.performItemClick(row, 1, 1);
				final Activity pd = AppDriver.next();
				assertEquals("1022", pd.getIntent().getStringExtra("Source"));
				assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(pd.getWindow().getDecorView()).contains("【手机】手机快充到底伤不伤电池"), 10000));
			}
		}
		// a closed list screen leaves no request threads behind
		long threads = dispatchers();
		// A fresh list screen is run through its whole lifecycle with the history Intent to count
		// request threads before and after.
		ActivityController<ListFragActivity> c = Robolectric.buildActivity(ListFragActivity.class, in).setup();
		assertTrue(AppDriver.waitUntil(() -> c.get().getListAdapter() != null, 10000));
		c.pause().stop().destroy();
		// Once the screen is destroyed, the number of request dispatcher threads must drop back to
		// at most the count taken before.
		assertTrue(AppDriver.waitUntil(() -> dispatchers() <= threads, 5000));
		// entries without a picture or a title still list and open
		HttpServer bare = AppDriver.serve("localhost", 0, "{\"data\":[{\"aid\":\"1003\"},{\"aid\":\"1022\",\"title\":\"无图\"}]}");
		try {
			// The reused Intent's "url" extra now points at this server.
			final ListFragActivity b = (ListFragActivity) AppDriver.start(in.putExtra("url", "http://localhost:" + bare.getAddress().getPort() + "/"));
			assertTrue(AppDriver.waitUntil(() -> b.getListAdapter() != null, 10000));
			AppDriver.idle(300);
			// Row 1 shows only its title, as it has no picture.
			assertEquals(List.of("无图"), AppDriver.texts(b.getListAdapter().getView(1, null, b.getListView())));
			b.getListView().performItemClick(null, 1, 1);
			assertEquals("1022", shadowOf(app).getNextStartedActivity().getStringExtra("Source"));
		} finally {
			bare.stop(0);
		}
	}

	/**
	 * Counts the live threads that are request dispatchers, either network or cache ones.
	 */
	private static long dispatchers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
	}

	@Test
	public void refusedLoginToastsTheServersMessageAndKeepsNothing() {
		final Main main = member(false);
		// The bundle mimics an OAuth completion whose token the backend refuses, so the server's
		// message is toasted and no login is stored.
		Bundle b = new Bundle();
		b.putString("uid", "2001");
		b.putString("access_token", "stolen-token");
		b.putString("expires_in", "86400");
		new Main.AuthListener().onComplete(b);
		assertTrue(AppDriver.waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(ACache.get(app).getAsString("uid"));
		assertNull(initData().getString("uid", null));
		assertTrue(shown(main, R.id.Login_in));
	}

	/** Taps the settings row of the preference key. */
	private static void preference(PreferenceActivity s, String key) {
		ListView lv = s.getListView();
		// Rows are matched by identity with the Preference for key; a key with no row fails with
		// an AssertionError naming it.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) == s.findPreference(key)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				return;
			}
		}
		throw new AssertionError(key);
	}

	@Test
	public void settingsEntriesWorkAndTheFooterLogsOut() {
		final Main main = member(true);
		main.findViewById(R.id.Cacheo).performClick();
		SettingsActivity s = (SettingsActivity) AppDriver.next();
		preference(s, "push");
		assertEquals("关闭推送", s.findPreference("push").getTitle());
		// Each tap on "push" flips its title, so two taps return it to the other state.
		preference(s, "push");
		assertEquals("开启推送", s.findPreference("push").getTitle());
		preference(s, "sync_qxd");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 2 of the quality list is expected to set the summary checked below.
		d.getListView().performItemClick(null, 2, 2);
		d.dismiss(); // the dismiss ListPreference posts to the dialog's decor never runs under Robolectric
		AppDriver.idle(200);
		assertEquals("超清", s.findPreference("sync_qxd").getSummary());
		preference(s, "clear");
		assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
		final EditTextPreference fb = (EditTextPreference) s.findPreference("feedback_key");
		preference(s, "feedback_key");
		((TextView) fb.getDialog().findViewById(android.R.id.edit)).setText("播放卡顿");
		((AlertDialog) fb.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitUntil(() -> "反馈成功，Mara会看到哒😄".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A successful submit clears the feedback text.
		assertEquals("", fb.getText());
		assertEquals("1.0.20", s.findPreference("version").getSummary());
		preference(s, "version");
		Activity v = AppDriver.next();
		assertTrue(AppDriver.texts(v.getWindow().getDecorView()).contains("当前版本：1.0.20"));
		// The logout button has no id, so it is found among the touchable views by its text.
		for (View b : s.getWindow().getDecorView().getTouchables()) {
			if (b instanceof TextView && "退出登录".equals(((TextView) b).getText().toString())) {
				b.performClick();
			}
		}
		assertTrue(s.isFinishing());
		assertNull(ACache.get(app).getAsString("uid"));
		assertNull(ACache.get(app).getAsString("Auth_code"));
		// Using "" as the default lets both a removed key and an emptied value pass.
		assertEquals("", initData().getString("uid", ""));
		assertEquals("", initData().getString("Auth_code", ""));
		// After logout, Main's member page shows the login button again.
		assertTrue(shown(main, R.id.Login_in));
	}

	@Test
	public void failedFeedbackKeepsTheText() throws Exception {
		Main main = member(true);
		RuntimeEnvironment.setQualifiers("+xlarge"); // settings open on a tablet
		main.findViewById(R.id.Cacheo).performClick();
		SettingsActivity s = (SettingsActivity) AppDriver.next();
		final EditTextPreference fb = (EditTextPreference) s.findPreference("feedback_key");
		preference(s, "feedback_key");
		((TextView) fb.getDialog().findViewById(android.R.id.edit)).setText("闪退了");
		BackendServer.start().stop(); // the backend is out of reach while the feedback is sent
		try {
			((AlertDialog) fb.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(AppDriver.waitUntil(() -> "提交失败，请从新尝试提交".equals(ShadowToast.getTextOfLatestToast()), 10000));
		} finally {
			BackendServer.start();
		}
		// After a failed submit the text is kept, and reopening the dialog shows it again in the
		// edit field.
		assertEquals("闪退了", fb.getText());
		preference(s, "feedback_key");
		assertEquals("闪退了", ((TextView) fb.getDialog().findViewById(android.R.id.edit)).getText().toString());
	}
}
