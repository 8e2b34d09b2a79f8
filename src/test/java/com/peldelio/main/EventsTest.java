/*
 * Robolectric tests of ActivitiesListFrag, the event list: refresh, search, the signed filter
 * popup, load more, and the detail and lottery pages its rows open. login() fakes a logged-in user
 * by writing the four ACache entries that memberFragment stores. open() starts the list and waits
 * for its first page, filling the a and lv fields that the other helpers read. Pulls and pushes go
 * through AppDriver.swipe on the refresh view, and lv.getTop() shows whether the refresh header
 * (positive) or the load footer (negative) is out. Failures are made by stopping BackendServer and
 * starting it again.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.peldelio.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import libcore.io.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	private ActivitiesListFrag a;
	private ListView lv;

	/**
	 * Only ACache is written; the uid entry is what the signed filter checks, as
	 * signedFilterNeedsLogin shows by removing it.
	 */
	static void login(String auth) {
		ACache c = ACache.get(RuntimeEnvironment.getApplication());
		c.put("uid", "2001");
		c.put("Auth_code", auth);
		c.put("username", "测试用户");
		c.put("avatar", "http://img.vendor.example/avatar/2001.png");
	}

	private void open() {
		a = (ActivitiesListFrag) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ActivitiesListFrag.class));
		lv = (ListView) a.findViewById(R.id.content_view);
		assertTrue(AppDriver.waitUntil(() -> lv.getAdapter() != null && lv.getCount() > 0, 10000));
		// Gives the layout time to settle after the first rows.
		AppDriver.idle(300);
	}

	private View row(int i) {
		// Builds a fresh row view from the adapter, so rows off screen can be read too.
		return lv.getAdapter().getView(i, null, lv);
	}

	private List<String> titles() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++)
			l.add(((TextView) row(i).findViewById(R.id.activi_tv)).getText().toString());
		return l;
	}

	/**
	 * Starts at y 800: a positive dy pulls down to refresh, and a negative one pushes up to load
	 * more.
	 */
	static void drag(View v, int dy) {
		AppDriver.swipe(v, 800, 800 + dy);
	}

	private void searchFor(String q) {
		((SearchView) a.findViewById(R.id.activi_searchview)).setQuery(q, true);
	}

	// the search box's X: the first press clears the text, the second closes the search
	private void closeSearch() {
		// The close button has a framework id, looked up by name in the android package.
		View x = a.findViewById(R.id.activi_searchview).findViewById(a.getResources().getIdentifier("search_close_btn", "id", "android"));
		x.performClick();
		x.performClick();
	}

	private void loadMore() {
		// Scrolls to the last row first so the upward drag reaches the load footer.
		lv.setSelection(lv.getCount() - 1);
		AppDriver.idle(300);
		drag(a.findViewById(R.id.refresh_view), -600);
		AppDriver.idle(100);
	}

	private Intent tap(int pos) {
		lv.performItemClick(row(pos), pos, pos);
		// The intent of the activity the tap asked for, or null if it asked for none.
		return Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void listRefreshesSearchesAndOpensDetailOrLottery() {
		login("ac-2001");
		open();
		assertEquals(20, lv.getCount());
		assertEquals("手机摄影线上分享会", titles().get(0));
		drag(a.findViewById(R.id.refresh_view), 600);
		AppDriver.idle(100);
		assertTrue("the refresh header shows", lv.getTop() > 0);
		// The header leaves and the top returns to 0 once the reload ends with 20 rows again.
		assertTrue(AppDriver.waitUntil(() -> lv.getTop() == 0 && lv.getCount() == 20, 5000));
		Intent i = tap(0);
		assertEquals(Activities_detail.class.getName(), i.getComponent().getClassName());
		// Row 0 sends Id, title, status, type and is_activity as extras.
		assertEquals("[1, 手机摄影线上分享会, 2, 1, 1]", Arrays.asList(i.getStringExtra("Id"), i.getStringExtra("title"),
				i.getStringExtra("status"), i.getStringExtra("type"), i.getStringExtra("is_activity")).toString());
		i = tap(2);
		// Row 2 carries the choujiang type icon and opens the lottery page instead.
		assertEquals(Activities_lottery.class.getName(), i.getComponent().getClassName());
		assertEquals("3", i.getStringExtra("Id"));
		searchFor("耳机");
		assertTrue(AppDriver.waitUntil(() -> lv.getCount() == 3, 5000));
		assertEquals("[转发赢耳机, 耳机盲听测试, 降噪耳机体验日]", titles().toString());
		assertEquals(Activities_detail.class.getName(), tap(1).getComponent().getClassName());
	}

	@Test
	public void aTapOpensTheRowShownAfterASearchItsRefreshOrItsClose() {
		login("ac-2001");
		open();
		searchFor("手机");
		assertTrue(AppDriver.waitUntil(() -> lv.getCount() == 4, 5000));
		assertEquals("手机摄影线上分享会", titles().get(0));
		assertEquals("the same signed mark as in the list", View.VISIBLE, row(0).findViewById(R.id.check).getVisibility());
		Intent i = tap(1);
		assertEquals("[8, 转发赢手机]", Arrays.asList(i.getStringExtra("Id"), i.getStringExtra("title")).toString());
		drag(a.findViewById(R.id.refresh_view), 600);
		// After a refresh, position 1 is the first page's row again (Id 2, not the searched 8).
		assertTrue("a refresh shows the first page", AppDriver.waitUntil(() -> lv.getCount() == 20, 5000));
		assertEquals("2", tap(1).getStringExtra("Id"));
		searchFor("手机");
		assertTrue(AppDriver.waitUntil(() -> lv.getCount() == 4, 5000));
		closeSearch();
		// Clearing and closing the search restores the full first page.
		assertTrue(AppDriver.waitUntil(() -> lv.getCount() == 20, 5000));
		assertEquals("5", tap(4).getStringExtra("Id"));
	}

	@Test
	public void detailShowsTheEventAndItsLatestFiveComments() {
		login("ac-2001");
		open();
		lv.performItemClick(row(0), 0, 0);
		final Activities_detail d = AppDriver.follow(Activities_detail.class, 5000);
		final ListView cl = (ListView) d.findViewById(R.id.Activities_detail_list);
		assertTrue(AppDriver.waitUntil(() -> cl.getAdapter() != null, 10000));
		AppDriver.idle(300);
		assertTrue(AppDriver.texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("手机摄影线上分享会", "接受报名", "线上分享手机摄影技巧，报名后可在直播间提问。")));
		List<String> c = new ArrayList<String>();
		for (int i = 0; i < cl.getCount(); i++)
			c.addAll(AppDriver.texts(cl.getAdapter().getView(i, null, cl)));
		// Name, then text, of each of the five comments shown.
		assertEquals("[阿杰, 好的谢谢, 测试用户, 可以回放, 小明, 能回放吗, 老王, 期待, Lily, 晚上八点]", c.toString());
	}

	@Test
	public void statusBadgesTypeIconsAndSignedMarks() {
		login("ac-2001");
		open();
		// event: status, badge, background colour, text colours (button, badge), type icon, signed
		Object[][] want = { { 0, "接受报名", R.color.yellow, 0xff000000, 0xff000000, R.drawable.xianshang2, View.VISIBLE },
				{ 1, "正在进行", R.color.green, 0xffffffff, 0xffffffff, R.drawable.xianxia, View.VISIBLE },
				{ 2, "正在进行", R.color.green, 0xffffffff, 0xffffffff, R.drawable.choujiang, View.VISIBLE },
				{ 3, "即将开始", R.color.green, 0xffffffff, 0xffffffff, R.drawable.xianshang2, View.GONE },
				{ 4, "已结束", R.color.gray, 0xff000000, 0xffffffff, R.drawable.xianshang2, View.VISIBLE } };
		// Row 4 is the one case where the button and badge text colours differ.
		for (Object[] w : want) {
			View r = row((Integer) w[0]);
			TextView btn = (TextView) r.findViewById(R.id.activi_btn), st = (TextView) r.findViewById(R.id.activi_status);
			// Resolves the colour resource so it can be compared with the ColorDrawable's ARGB
			// value.
			int bg = a.getResources().getColor((Integer) w[2]);
			assertEquals(w[1], btn.getText().toString());
			assertEquals(w[1], st.getText().toString());
			assertEquals(bg, ((ColorDrawable) btn.getBackground()).getColor());
			assertEquals(bg, ((ColorDrawable) st.getBackground()).getColor());
			assertEquals(w[3], btn.getCurrentTextColor());
			assertEquals(w[4], st.getCurrentTextColor());
			assertEquals(w[5], Shadows.shadowOf(((ImageView) r.findViewById(R.id.activi_zhuangtai)).getDrawable()).getCreatedFromResId());
			assertEquals(w[6], r.findViewById(R.id.check).getVisibility());
		}
	}

	@Test
	public void signedFilterNeedsLogin() {
		login("ac-2001");
		open();
		a.findViewById(R.id.searchinfo).performClick();
		// Picks the popup's sign item as a tap on it would.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.sign, 0);
		assertTrue(AppDriver.waitUntil(() -> lv.getCount() == 4, 5000));
		assertEquals("[手机摄影线上分享会, 电脑装机线下体验, 家电节能知识竞赛, 路由器测评招募]", titles().toString());
		// Positions follow the filtered list: its fourth row is Id 9.
		assertEquals("9", tap(3).getStringExtra("Id"));
		a.findViewById(R.id.searchinfo).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.all, 0);
		assertTrue(AppDriver.waitUntil(() -> lv.getCount() == 20, 5000));
		loadMore();
		assertTrue("load more goes on after 全部活动", AppDriver.waitUntil(() -> lv.getCount() == 22, 5000));
		// Without a uid, the signed filter only shows a toast and leaves the 22 rows.
		ACache.get(a).remove("uid");
		a.findViewById(R.id.searchinfo).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.sign, 0);
		AppDriver.idle(500);
		assertEquals("亲还没有登录哦～", ShadowToast.getTextOfLatestToast());
		assertEquals(22, lv.getCount());
	}

	@Test
	public void loadMoreStopsAtTheTotal() throws Exception {
		login("ac-2001");
		open();
		BackendServer.start().stop();
		loadMore();
		// The load fails while the backend is down, and the count stays at 20.
		AppDriver.idle(1500);
		BackendServer.start();
		assertEquals("a failed load adds nothing", 20, lv.getCount());
		loadMore();
		// A negative top is how the footer's presence is read.
		assertTrue("the load footer shows", lv.getTop() < 0);
		assertTrue(AppDriver.waitUntil(() -> lv.getCount() == 22, 5000));
		assertEquals("降噪耳机体验日", titles().get(21));
		// Lets the earlier load settle before pushing again at the total.
		AppDriver.idle(1500);
		loadMore();
		assertEquals("no load past the total: the footer goes at once", 0, lv.getTop());
		AppDriver.idle(1500);
		assertEquals(22, lv.getCount());
		BackendServer.start().stop();
		// A fresh list started while the backend is down, so it has no rows when the push comes.
		a = (ActivitiesListFrag) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ActivitiesListFrag.class));
		lv = (ListView) a.findViewById(R.id.content_view);
		loadMore();
		BackendServer.start();
		assertEquals("a pull before the list loads ends at once", 0, lv.getTop());
	}
}
