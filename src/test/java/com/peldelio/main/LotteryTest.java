/*
 * Robolectric tests of the Activities_lottery screen. They cover its share list, the winners list
 * of an ended lottery, the reminder, the video button, loading more rows, share reporting and the
 * logged-out and bad-login paths. The screen is opened either directly with the extras an events
 * list would pass (open) or as a user would, by tapping a row of ActivitiesListFrag (fromEvents).
 * Both paths end in show(), which sets l and lv and waits for the list adapter. Login state comes
 * from EventsTest.login, and reported shares are checked by reading the newest share of lottery 3
 * straight from the backend. The screen's static "data" and "adapter" fields are read or reset by
 * reflection.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.braroNo.playerActivity.PlayerActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import libcore.io.ACache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

	/**
	 * The shown lottery screen and its list; both are set only by show(), so the helpers need
	 * open() or fromEvents() first.
	 */
	private Activities_lottery l;
	private ListView lv;

	private void show(Activities_lottery act) {
		l = act;
		lv = (ListView) l.findViewById(R.id.Activities_lottery_list);
		assertTrue(AppDriver.waitUntil(() -> lv.getAdapter() != null, 10000));
		// A short idle lets the rows bind after the adapter appears.
		AppDriver.idle(300);
	}

	// as ActivitiesListFrag starts a lottery event
	private void open(String id, String title, String status) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Activities_lottery.class);
		i.putExtra("Id", id).putExtra("title", title).putExtra("status", status).putExtra("type", "type").putExtra("is_activity", "null");
		show((Activities_lottery) AppDriver.start(i));
	}

	// as a user opens it: the events list, searched for query when one is given, then a tap on row
	private void fromEvents(String query, int count, int row) {
		ActivitiesListFrag a = (ActivitiesListFrag) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ActivitiesListFrag.class));
		ListView events = (ListView) a.findViewById(R.id.content_view);
		// The unfiltered list must reach 20 events before a search is typed, so the count below
		// reflects the query.
		assertTrue(AppDriver.waitUntil(() -> events.getAdapter() != null && events.getCount() == 20, 10000));
		if (query != null)
			((SearchView) a.findViewById(R.id.activi_searchview)).setQuery(query, true);
		assertTrue(AppDriver.waitUntil(() -> events.getCount() == count, 10000));
		events.performItemClick(events.getAdapter().getView(row, null, events), row, row);
		// follow() waits for the Activities_lottery started by the tap and returns it.
		show(AppDriver.follow(Activities_lottery.class, 5000));
	}

	private View remind() {
		// Scrolling to the last row lays out the remind view at the end of the list, so
		// findViewById can find it.
		lv.setSelection(lv.getCount() - 1);
		AppDriver.idle(300);
		return l.findViewById(R.id.activity_remind);
	}

	private static JSONObject newestShare() throws Exception {
		// Reads page 1 with one entry per page of lottery 3's shares directly from the backend,
		// bypassing the app.
		try (InputStream in = new URL("http://api.lottery-service.example/v2/activities/lottery/3?page=1&perpage=1").openStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONObject("share").getJSONArray("data").getJSONObject(0);
		}
	}

	/**
	 * Waits for the success toast, then compares the newest share with want in key order; a
	 * shorter want leaves the later keys unchecked, and each failure names its key.
	 */
	private void shared(String... want) throws Exception {
		assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("分享成功，开奖结果敬请期待"), 15000));
		JSONObject s = newestShare();
		List<String> keys = Arrays.asList("share_uid", "share_type", "share_openid", "from", "share_nickname", "share_avatar", "share_content");
		for (int i = 0; i < want.length; i++)
			assertEquals(keys.get(i), want[i], s.getString(keys.get(i)));
		// Resetting toasts keeps the next shared() call from matching this success toast.
		ShadowToast.reset();
	}

	@Test
	public void lotteryShowsSharesAndRemindsAndPlays() {
		EventsTest.login("ac-2001");
		// No search and row 2 of the 20 events opens the lottery checked below.
		fromEvents(null, 20, 2);
		assertTrue(AppDriver.texts(lv).toString(), AppDriver.texts(lv).containsAll(Arrays.asList("转发赢耳机", "转发赢耳机，欢迎参加。", "分享到微博", "分享到微信")));
		assertEquals(View.GONE, l.findViewById(R.id.winners).getVisibility());
		// Header and footer views are subtracted so only share rows are counted.
		int shares = lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
		assertEquals(20, shares);
		l.findViewById(R.id.video_btn).performClick();
		Intent p = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), p.getComponent().getClassName());
		assertEquals("XM1003", p.getStringExtra("Source"));
		lv.setSelection(lv.getCount() - 1);
		AppDriver.idle(300);
		// Dragging up by 600 at the bottom of the list asks for the next page of shares.
		EventsTest.drag(l.findViewById(R.id.lottery_view), -600);
		assertTrue("load more", AppDriver.waitUntil(() -> lv.getCount() > 20 + lv.getHeaderViewsCount() + lv.getFooterViewsCount(), 5000));
		remind().performClick();
		assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("订阅成，我们将第一时间通知您活动动态。"), 10000));
	}

	@Test
	public void endedLotteryShowsWinnersInsteadOfShareButtons() {
		open("8", "转发赢手机", "4");
		List<String> t = AppDriver.texts(lv);
		assertTrue(t.toString(), t.containsAll(Arrays.asList("中奖名单", "小明", "转发赢手机，我也来试试1")));
		assertNull(l.findViewById(R.id.acti_weibo));
		// an adapter reloaded from the very list that it was built on keeps its shares
		ArrayList<HashMap<String, Object>> rows = ReflectionHelpers.getStaticField(Activities_lottery.class, "data");
		int shares = rows.size();
		// The adapter is given the count of the list it is built on, then reloaded from that same
		// list.
		activities_lottery_Adapter a = new activities_lottery_Adapter(l, rows, shares);
		a.getNewMoreItem(rows);
		assertTrue(shares >= 3);
		assertEquals(shares, a.getCount());
	}

	@Test
	public void sharesReportTheUserAndTheShare() throws Exception {
		EventsTest.login("ac-2001");
		open("8", "转发赢手机", "4"); // 3 shares: the refresh after a share lists all 4
		// Calling succes directly stands for a share that has just finished for the given open id.
		Activities_lottery.succes("wx-test-user");
		assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("分享成功，开奖结果敬请期待"), 15000));
		ShadowToast.reset();
		// The first share row comes right after the header views.
		int first = lv.getHeaderViewsCount();
		assertTrue("the list reloads", AppDriver.waitUntil(() -> AppDriver.texts(lv.getAdapter().getView(first, null, lv)).contains("分享 转发赢手机  到朋友圈"), 5000));
		assertEquals(4, lv.getAdapter().getCount() - first - lv.getFooterViewsCount());
		// With four shares the earlier share is the fourth row, at first + 3, below the new one.
		assertTrue(AppDriver.texts(lv.getAdapter().getView(first + 3, null, lv)).contains("转发赢手机，我也来试试1"));
		// Searching narrows the events to 2, and row 0 opens the lottery shared below.
		fromEvents("赢", 2, 0);
		// The current dialog is kept so the assertions can tell whether the share tap has shown a
		// new one yet.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		l.findViewById(R.id.acti_weixin).performClick();
		assertEquals("the picture is fetched off the screen's thread", shown, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shown, 5000));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the share dialog picks the first target.
		d.getListView().performItemClick(null, 0, 0);
		// This path reports share_type "1" with the open id, while the text dialog path below
		// reports "2" with the user id in share_openid.
		shared("2001", "1", "wx-test-user", "4", "测试用户", "http://img.vendor.example/avatar/2001.png", "分享 转发赢耳机  到朋友圈");
		assertTrue("the list reloads", AppDriver.waitUntil(() -> AppDriver.texts(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv)).contains("分享 转发赢耳机  到朋友圈"), 5000));
		l.findViewById(R.id.acti_weibo).performClick();
		d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.plet)).setText("好活动");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shared("2001", "2", "2001", "4", "测试用户", "http://img.vendor.example/avatar/2001.png", "好活动|我参与了@示例科技“转发赢耳机，还有更多酷炫科技产品等你哟~");
	}

	@Test
	public void upcomingLotteryPullsEndWithTheEmptyShareList() throws Exception {
		// The static adapter is cleared so the screen builds a new one, as for the first lottery
		// opened since the app started.
		Field adapter = Activities_lottery.class.getDeclaredField("adapter");
		adapter.setAccessible(true);
		adapter.set(null, null); // the first lottery opened since the app started
		open("12", "新年抽奖预告", "1");
		View pull = l.findViewById(R.id.lottery_view);
		// A pull down refreshes and a pull up after scrolling to the end loads more; with an empty
		// share list both must end with no share rows and the list back at top 0.
		EventsTest.drag(pull, 600);
		AppDriver.idle(1000);
		remind();
		EventsTest.drag(pull, -600);
		AppDriver.idle(1000);
		assertEquals(0, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		assertEquals(0, lv.getTop());
	}

	@Test
	public void badLoginRemindAndLoggedOutShares() {
		// With this auth code the backend refuses the reminder, which is answered with a re-login
		// toast.
		EventsTest.login("bad-code");
		open("12", "新年抽奖预告", "1");
		remind().performClick();
		assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("验证失败，您需要重新登录阅"), 10000));
		// Removing the cached uid makes the screen treat the user as logged out.
		ACache.get(l).remove("uid");
		open("3", "转发赢耳机", "3");
		l.findViewById(R.id.acti_weibo).performClick();
		assertEquals("亲还没有登录哦～", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		l.findViewById(R.id.acti_weixin).performClick();
		assertEquals("亲还没有登录哦～", ShadowToast.getTextOfLatestToast());
		// Logged-out share taps only toast and never show a share dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
