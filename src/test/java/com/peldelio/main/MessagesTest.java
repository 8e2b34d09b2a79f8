/*
 * Robolectric tests that drive the Messages screen, opened from Main's menu_b button, against the
 * local backend. They cover the product-update grid on the first tab, its paging, failed loads and
 * pull-to-refresh, and the replies tab with paging and reply posting. They also cover the
 * logged-out and refused-login states. login must run before the screen opens, because it writes
 * or removes the session keys in ACache. The tests read the app's static fields on Main,
 * MessageTabHost and ProdFrag (mylist, currentPage) directly, and use get to fetch the server's
 * own figures for comparison.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fentero.listviewwithgrid.bean.TestBean;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.peldelio.backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import libcore.io.ACache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Test
	public void messagesButtonShowsTheUsersProductUpdatesAndATapOpensTheVideo() {
		// The auth code is stored by login together with uid 2001 before Main is reached.
		openMessages("ac-2001");
		assertTrue(Main.ProdectFragmentTabHost.isVisible());
		assertEquals(View.GONE, MessageTabHost.unlogin_pf.getVisibility());
		assertEquals(Color.parseColor("#f4d64f"), MessageTabHost.prodect_Btn.getCurrentTextColor());
		assertEquals(Color.parseColor("#939393"), MessageTabHost.msg_Btn.getCurrentTextColor());
		ViewGroup grid = grid();
		// Eleven children means the first page's 10 items plus the grid's footer view, which
		// populate adds last.
		assertTrue(AppDriver.waitUntil(() -> grid.getChildCount() == 11, 15000));
		List<String> t = AppDriver.texts(grid);
		// state, launch, price of a card: full, previous price 0, no state, no price, no launch, no attrs
		assertEquals("[已上市, 2015-03-01, 4999->4599]", card(t, "【手机】手机快充到底伤不伤电池"));
		assertEquals("[预售中, 2015-04-15, 暂未公布->3299]", card(t, "【手机】手机摄像头越多拍照越好吗？多摄系统的分工与算法一次讲清楚"));
		assertEquals("[暂未公布, 2015-05-20, 1999->1799]", card(t, "【电脑】固态硬盘为什么快"));
		assertEquals("[已上市, 2015-01-10, 暂未公布]", card(t, "降噪耳机的原理"));
		assertEquals("[已上市, 暂未公布, 2599->2399]", card(t, "【手表】智能手表如何测心率"));
		assertEquals("[暂未公布, 暂未公布, 暂未公布]", card(t, "电视的分辨率"));
		// The first card is video 1022, so its click must start PdActivity with that id as the
		// Source extra.
		grid.getChildAt(0).performClick();
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PdActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("1022", in.getStringExtra("Source"));
	}

	@Test
	public void productUpdatesLoadMoreUpToTotalRowAndRefresh() throws Exception {
		openMessages("ac-2001");
		ViewGroup grid = grid();
		ProdFrag prod = (ProdFrag) MessageTabHost.pagerAdapter.getItem(0);
		// mTextView1 is the footer's text: it is invisible while more pages remain and becomes
		// visible once the list reaches its total.
		View more = grid.findViewById(R.id.mTextView1);
		assertTrue(AppDriver.waitUntil(() -> grid.getChildCount() == 11, 15000));
		assertEquals(View.INVISIBLE, more.getVisibility());
		// The backend is taken down so that the next page load fails.
		BackendServer.start().stop();
		// A long upward drag reaches the grid's end and asks for the next page.
		AppDriver.swipe(grid, 400, -20000);
		// The page counter stays at 1 after the failure, so the same page is requested on the next
		// swipe.
		assertTrue("a failed load leaves its page to load again", AppDriver.waitUntil(() -> prod.currentPage == 1, 10000));
		BackendServer.start();
		// The failed load added nothing: still 10 items plus the footer.
		assertEquals(11, grid.getChildCount());
		AppDriver.swipe(grid, 400, -20000);
		// Fourteen children means 13 items plus the footer, so the second page brought the 3 items
		// that were left.
		assertTrue(AppDriver.waitUntil(() -> grid.getChildCount() == 14, 15000));
		assertEquals("[预售中, 2015-07-01, 暂未公布->699]", card(AppDriver.texts(grid), "【相机】光圈快门感光度"));
		// A further swipe at the total loads nothing: the footer text appears and the page stays
		// at 2.
		AppDriver.swipe(grid, 400, -20000);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals(2, prod.currentPage);
		// The grid is scrolled back to the top first, so that the downward pull on its parent
		// refreshes instead of scrolling.
		AppDriver.swipe(grid, 400, 20000);
		AppDriver.swipe((View) grid.getParent(), 10, 600);
		// The refresh cuts the grid back to the first page at once, before the reload finishes.
		assertEquals(11, grid.getChildCount());
		assertTrue(AppDriver.waitUntil(() -> prod.currentPage == 1 && ProdFrag.mylist.size() == 10, 15000));
		AppDriver.swipe(grid, 400, -20000);
		assertTrue(AppDriver.waitUntil(() -> grid.getChildCount() == 14, 15000));
		List<String> t = AppDriver.texts(grid);
		assertEquals("[暂未公布, 暂未公布, 暂未公布]", card(t, "电视的分辨率"));
		assertEquals("[已上市, 2015-02-14, 暂未公布]", card(t, "手机内存和存储的区别"));
		// the server's list has changed: a refresh shows its new first page
		BackendServer.start().stop();
		// Ten copies of one item with empty attrs, with totalRow 13.
		String item = "{\"video_id\":\"1003\",\"title\":\"新品上架\",\"pic\":\"\",\"attrs\":{}}";
		HttpServer changed = AppDriver.serve("api.sample.example", 80, "{\"meta\":{\"code\":200},\"data\":["
				+ String.join(",", Collections.nCopies(10, item)) + "],\"page\":{\"totalRow\":13,\"page\":1}}");
		try {
			AppDriver.swipe(grid, 400, 20000);
			AppDriver.swipe((View) grid.getParent(), 10, 600);
			// Checking the first title, not just the size, proves that the refresh replaced the
			// data with the new server's list.
			assertTrue(AppDriver.waitUntil(() -> ProdFrag.mylist.size() == 10 && "新品上架".equals(ProdFrag.mylist.get(0).get("title")), 15000));
			// The idle gives the grid time to rebuild from the changed adapter before its texts
			// are read.
			AppDriver.idle(100);
			// Empty attrs show the missing-value text in all three fields. card reads only the
			// first of the ten equal titles.
			assertEquals("[暂未公布, 暂未公布, 暂未公布]", card(AppDriver.texts(grid), "新品上架"));
		} finally {
			// Both restores sit in finally, so later tests get the normal backend even when an
			// assert here fails.
			changed.stop(0);
			BackendServer.start();
		}
	}

	@Test
	public void repliesTabNestsTheRepliedCommentPagesToTheTotalAndPostsASignedReply() throws Exception {
		openMessages("ac-2001");
		// The reply total comes from the same comments endpoint, so the test does not fix a count.
		int total = get("/v1/comments_v2/2001?page=1&perpage=10&uid=2001&auth_code=ac-2001").getJSONObject("total").getInt("total");
		// msg_Btn moves the pager to page 1 and swaps the highlight colour between the two tab
		// buttons.
		MessageTabHost.msg_Btn.performClick();
		AppDriver.idle(500);
		assertEquals(1, MessageTabHost.mViewPager.getCurrentItem());
		assertEquals(Color.parseColor("#f4d64f"), MessageTabHost.msg_Btn.getCurrentTextColor());
		assertEquals(Color.parseColor("#939393"), MessageTabHost.prodect_Btn.getCurrentTextColor());
		ListView list = (ListView) MessageTabHost.mViewPager.findViewById(R.id.commv2view);
		assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10, 15000));
		List<String> row = AppDriver.texts(list.getChildAt(0));
		assertTrue(row.toString(), row.containsAll(List.of("收藏了", "回复我：这个快捷键我常用", "【技巧】电脑快捷键大全")));
		((AdapterView<?>) list.getChildAt(0).findViewById(R.id.gv_images_v2)).performItemClick(null, 0, 0);
		assertEquals("the row's own video", "1041", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Source"));
		assertEquals(View.GONE, MessageTabHost.mViewPager.findViewById(R.id.com_v2_unlogin).getVisibility());
		// Reaching the end pages in more rows until the adapter holds every reply the server
		// counts.
		atEnd(list);
		assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == total, 15000));
		// the oldest reply quotes a comment whose video is gone
		assertEquals("已经下架了", ((TestBean) list.getAdapter().getItem(total - 1)).getContent());
		atEnd(list);
		// Another end-of-list with nothing left gives the no-more toast instead of a request.
		assertEquals("没有更多啦😊", ShadowToast.getTextOfLatestToast());
		// nanoTime makes the text unique, so the server check below cannot match a reply posted by
		// an earlier run.
		String text = "回复测试" + System.nanoTime();
		// A row tap while logged in opens a dialog with the edit field plet, and its positive
		// button posts the reply.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.plet)).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// The reply must reach the replied video's comment list on the server.
		assertTrue(get("/v1/videos/1041/comments?page=1&perpage=20").toString().contains(text));
		// After logout the same tap only toasts and opens no dialog.
		memberFragment.Logout();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("请登录后再回复！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutShowsTheLoginNoticeAndARefusedLoginShowsTheEmptyViews() {
		// A null auth removes all four session keys, so the screen opens logged out.
		Main main = openMessages(null);
		assertEquals(View.VISIBLE, MessageTabHost.unlogin_pf.getVisibility());
		// The pager is made INVISIBLE, not GONE, while logged out.
		assertEquals(View.INVISIBLE, MessageTabHost.mViewPager.getVisibility());
		// A wrong code is written while Main is open. Clicking menu_b again re-reads the keys,
		// which hides the login notice, but the server refuses both tabs' loads.
		login("ac-wrong");
		main.findViewById(R.id.menu_b).performClick();
		assertEquals(View.GONE, MessageTabHost.unlogin_pf.getVisibility());
		// both tabs answer on their own: wait for the two notices
		assertTrue(AppDriver.waitUntil(() -> MessageTabHost.mViewPager.findViewById(R.id.prod_unlogin).isShown()
				&& AppDriver.texts(MessageTabHost.mViewPager).containsAll(List.of("请先登录", "暂无回复")), 15000));
		// The refused product tab hides its grid behind the empty view.
		assertEquals(View.GONE, MessageTabHost.mViewPager.findViewById(R.id.ptrstgv).getVisibility());
	}

	/**
	 * Logs in first, then reaches Main and opens the Messages screen. The idle lets the tabs start
	 * their first loads.
	 */
	private static Main openMessages(String auth) {
		login(auth);
		Main main = AppDriver.toMain();
		main.findViewById(R.id.menu_b).performClick();
		AppDriver.idle(500);
		return main;
	}

	/**
	 * With a null auth each key is removed. Otherwise uid, username and avatar are stored together
	 * with the given code under "Auth_code".
	 */
	private static void login(String auth) {
		ACache c = ACache.get(RuntimeEnvironment.getApplication());
		String[][] kv = { { "uid", "2001" }, { "Auth_code", auth }, { "username", "测试用户" }, { "avatar", "http://img.vendor.example/avatar/2001.png" } };
		for (String[] e : kv) {
			if (auth == null) {
				c.remove(e[0]);
			} else {
				c.put(e[0], e[1]);
			}
		}
	}

	private static ViewGroup grid() {
		return ((PullToRefreshStaggeredGridView) MessageTabHost.mViewPager.findViewById(R.id.ptrstgv)).getRefreshableView();
	}

	/**
	 * t is the view texts in order, and the three texts after the title are a card's state, launch
	 * date and price. The first match is used. A missing title gives indexOf -1 and so the first
	 * three texts.
	 */
	private static String card(List<String> t, String title) {
		int i = t.indexOf(title);
		return t.subList(i + 1, i + 4).toString();
	}

	/**
	 * After jumping to the last row, the list's private scroll listener is fetched by reflection
	 * and told the scroll went idle. This runs its end-of-list handling as if a fling had stopped
	 * there.
	 */
	private static void atEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		AppDriver.idle(200);
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Plain GET on the backend's base address plus the given path and query.
	 */
	private static JSONObject get(String path) throws Exception {
		return read((HttpURLConnection) new URL("http://api.app.example" + path).openConnection());
	}

	/**
	 * Reads the whole body as UTF-8 JSON. try-with-resources closes the stream even when parsing
	 * fails.
	 */
	private static JSONObject read(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
