/*
 * Robolectric tests of the category drawer and the tab pages it opens, run through AppDriver
 * against the local BackendServer. Its HTTP answers arrive on other threads, so every check on
 * loaded data waits with waitUntil. TREE is the served category tree as the drawer shows it, and
 * its indices, shifted by one for the drawer's header row, give the row positions used below. The
 * helpers main, grid, cards, footer and selected read the state back from views. Tests that need a
 * failing or different server stop the shared BackendServer and start it again in a finally block,
 * so later tests find it running.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.peldelio.backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import libcore.io.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	// The served tree flattened as the drawer lists it; "-" marks a child row.
	private static final List<String> TREE = Arrays.asList("故事", "-数码故事", "-品牌故事", "-创业故事", "-人物访谈", "知识", "-手机", "-电脑", "-相机", "-耳机",
			"-手表", "-电视", "-家电", "-网络", "-游戏", "小贴士", "-手机技巧", "-电脑技巧", "-生活技巧", "指南", "-选购指南", "-装机指南", "-入门指南");

	@Test
	public void drawerListsTheTreeAndARowOpensItsCategory() {
		Main main = main();
		DrawerLayout d = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		ListView l = (ListView) main.findViewById(R.id.left_drawer);
		View button = Main.mCenterFragment.getView().findViewById(R.id.head_layout_back);
		button.performClick();
		assertTrue(drawer(d, l, true));
		List<String> rows = new ArrayList<String>();
		// Position 0 is the header, so rows start at 1; a parent row is the one with id Tview1,
		// and any other row gets the "-" of a child.
		for (int i = 1; i < l.getAdapter().getCount(); i++) {
			TextView row = (TextView) l.getAdapter().getView(i, null, l);
			rows.add((row.getId() == R.id.Tview1 ? "" : "-") + row.getText());
		}
		assertEquals(TREE, rows);
		// Loading the tree also fills mmenu entries in ACache; two of them are checked by value.
		assertEquals("1", ACache.get(main).getAsString("mmenu104"));
		assertEquals("15", ACache.get(main).getAsString("mmenu1503"));
		// A tap on the header row only closes the drawer and starts no activity.
		l.performItemClick(null, 0, 0);
		assertTrue(drawer(d, l, false));
		assertNull(AppDriver.next());
	}

	@Test
	public void anEmptyTreeLeavesTheDrawerWithItsHeaderAlone() throws Exception {
		// Stops the regular backend so the server below can take its host and port; the finally
		// block starts it again.
		BackendServer.start().stop();
		HttpServer empty = AppDriver.serve("api.vendor.example", 80, "{\"data\":[]}");
		try {
			ListView l = (ListView) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Main.class)).findViewById(R.id.left_drawer);
			assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null, 10000));
			// An empty data array leaves the header as the only row.
			assertEquals(1, l.getAdapter().getCount());
		} finally {
			empty.stop(0);
			BackendServer.start();
		}
	}

	@Test
	public void twoTreeLoadsInFlightEachFillTheirOwnList() throws Exception {
		BackendServer.start();
		String url = "http://api.vendor.example/v1/category";
		List<?> first = fragment_backup.Ctframgent(RuntimeEnvironment.getApplication(), url);
		List<?> second = fragment_backup.Ctframgent(RuntimeEnvironment.getApplication(), url);
		// 23 is TREE's size, so each call fills its own list completely.
		assertTrue(AppDriver.waitUntil(() -> first.size() == 23 && second.size() == 23, 10000));
	}

	@Test
	public void categoryPageListsRefreshesAndOpensAVideoAndATabShowsItsList() {
		ListView l = (ListView) main().findViewById(R.id.left_drawer);
		// Position 2 is TREE index 1, "数码故事", the first child of 故事; its page holds 9 cards.
		l.performItemClick(null, 2, 2);
		TabHostActivity t = (TabHostActivity) AppDriver.next();
		ViewPager vp = (ViewPager) t.findViewById(R.id.tab_viewpager);
		assertTrue(AppDriver.waitUntil(() -> cards(grid(vp)).size() == 9, 10000));
		StaggeredGridView g = grid(vp).getRefreshableView();
		assertEquals("第一部智能手机是怎样诞生的", ((TextView) g.getChildAt(0).findViewById(R.id.largetv)).getText());
		assertTrue(cards(grid(vp)).contains("鼠标的发明"));
		// a card drops a title's leading 【tag】 and shows an unclosed 【 as it is
		assertEquals("快充原理", STGVAdapter.replace("【", "】", "【手机】快充原理"));
		assertEquals("快充【原理", STGVAdapter.replace("【", "】", "快充【原理"));
		// Footer progress bar shown and text hidden while more pages may follow.
		assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), footer(g));
		// A drag downward from y 50 to 600 is a pull to refresh.
		drag(grid(vp), 50, 600, 1);
		assertTrue(AppDriver.texts(grid(vp)).contains("正在刷新…"));
		assertTrue(AppDriver.waitUntil(() -> cards(grid(vp)).size() == 9 && !AppDriver.texts(grid(vp)).contains("正在刷新…"), 10000));
		// Tapping a card's image asks for PdActivity; the test reads the intent instead of
		// starting it.
		g.getChildAt(0).findViewById(R.id.largeiv).performClick();
		Intent pd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PdActivity.class.getName(), pd.getComponent().getClassName());
		assertEquals("1003", pd.getStringExtra("Source"));
		View tabs = t.findViewById(R.id.tab_scrollabletabview);
		((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(3).performClick();
		// Tab 0 is the group 故事 itself, so index 3 is its third child, 创业故事.
		assertEquals(3, vp.getCurrentItem());
		assertEquals("创业故事", selected(tabs));
		assertTrue(AppDriver.waitUntil(() -> cards(grid(vp)).equals(Arrays.asList("车库里走出来的电脑公司", "三个学生和一个应用")), 10000));
		t.findViewById(R.id.tab_head_layout_back).performClick();
		assertTrue(t.isFinishing());
	}

	@Test
	public void eachGroupOpensItsTabsAtTheTappedRowFromEveryDrawer() {
		Main main = main();
		main.findViewById(R.id.menu_c).performClick();
		// Main's drawer, then the drawer of the activity that menu_c starts, then slot 2, which is
		// refilled with the drawer of the last opened tab activity.
		ListView[] drawers = { (ListView) main.findViewById(R.id.left_drawer), (ListView) AppDriver.next().findViewById(R.id.left_drawer), null };
		// rows holds the TREE index of the first and last row of each group; from holds each
		// group's start, with 23 closing the last, and k/2 picks the group. For k=3, row 14 is -游戏
		// in 知识, whose tab titles are TREE[5..15).
		int[] rows = { 0, 4, 5, 14, 15, 18, 19, 22 }, from = { 0, 5, 15, 19, 23 };
		int[] images = { R.drawable.nbstory2x, R.drawable.nbknowledge2x, R.drawable.nbtips2x, R.drawable.nbguid2x };
		for (int k = 0; k < rows.length; k++) {
			// k=0 uses Main, k=1 the second activity, and every later k the tab activity opened in
			// the step before.
			ListView l = drawers[Math.min(k, 2)];
			assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null, 10000));
			// +1 skips the header row.
			l.performItemClick(null, rows[k] + 1, 0);
			Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			TabHostActivity t = (TabHostActivity) AppDriver.start(it);
			drawers[2] = (ListView) t.findViewById(R.id.left_drawer);
			List<String> titles = new ArrayList<String>();
			for (String s : TREE.subList(from[k / 2], from[k / 2 + 1]))
				titles.add(s.replace("-", ""));
			String name = TREE.get(rows[k]).replace("-", "");
			assertEquals(images[k / 2], image(t.findViewById(R.id.tab_navigationnar)));
			assertEquals(titles, AppDriver.texts(t.findViewById(R.id.tab_scrollabletabview)));
			assertEquals(name, selected(t.findViewById(R.id.tab_scrollabletabview)));
		}
	}

	@Test
	public void loadMoreStopsAtTheCategoryTotal() throws Exception {
		ListView l = (ListView) main().findViewById(R.id.left_drawer);
		// Position 1 is the group row 故事.
		l.performItemClick(null, 1, 1);
		ViewPager vp = (ViewPager) AppDriver.next().findViewById(R.id.tab_viewpager);
		assertTrue(AppDriver.waitUntil(() -> cards(grid(vp)).size() == 9, 10000));
		assertFalse(cards(grid(vp)).contains("触摸屏的两种原理"));
		StaggeredGridView g = grid(vp).getRefreshableView();
		// Five upward swipes reach the grid's end and ask for the next page.
		drag(g, 600, 50, 5);
		assertTrue(AppDriver.waitUntil(() -> cards(grid(vp)).size() == 19, 10000));
		Field f = VolleyRequest.class.getDeclaredField("mRequestQueue");
		f.setAccessible(true);
		RequestQueue q = (RequestQueue) f.get(VolleyRequest.getInstance());
		// Volley's getSequenceNumber increments its counter on each call, so the read after the
		// idle equals asked + 1 only if no request was queued in between.
		int asked = q.getSequenceNumber();
		drag(g, 600, 50, 5);
		AppDriver.idle(1500);
		assertEquals("a page past the total was asked for", asked + 1, q.getSequenceNumber());
		// No card title appears twice after the two pages.
		assertEquals(19, new HashSet<String>(cards(grid(vp))).size());
		assertTrue(cards(grid(vp)).contains("触摸屏的两种原理"));
		// At the total the footer turns: progress hidden, text shown.
		assertEquals(Arrays.asList(View.INVISIBLE, View.VISIBLE), footer(g));
	}

	@Test
	public void failedRequestEndsTheRefreshAndKeepsTheCards() throws Exception {
		ListView l = (ListView) main().findViewById(R.id.left_drawer);
		l.performItemClick(null, 2, 2);
		ViewPager vp = (ViewPager) AppDriver.next().findViewById(R.id.tab_viewpager);
		assertTrue(AppDriver.waitUntil(() -> cards(grid(vp)).size() == 9, 10000));
		// With the backend down, the refresh fails; it must still end and keep the 9 cards.
		BackendServer.start().stop();
		try {
			drag(grid(vp), 50, 600, 1);
			assertTrue(AppDriver.texts(grid(vp)).contains("正在刷新…"));
			assertTrue(AppDriver.waitUntil(() -> !AppDriver.texts(grid(vp)).contains("正在刷新…"), 10000));
		} finally {
			BackendServer.start();
		}
		assertEquals(9, cards(grid(vp)).size());
		drag(grid(vp).getRefreshableView(), 600, 50, 5);
		// After the restart, load more still adds cards to the kept ones.
		assertTrue(AppDriver.waitUntil(() -> cards(grid(vp)).size() == 12, 10000));
	}

	private static Main main() {
		Main main = AppDriver.toMain();
		ListView l = (ListView) main.findViewById(R.id.left_drawer);
		// A drawer adapter means the category tree has loaded.
		assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null, 10000));
		return main;
	}

	private static boolean drawer(DrawerLayout d, View v, boolean open) {
		return AppDriver.waitUntil(() -> {
			// Steps the drawer's slide so isDrawerOpen can reach the wanted state.
			d.computeScroll();
			return d.isDrawerOpen(v) == open;
		}, 5000);
	}

	private static int image(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** The selected tab's text; it alone shows the selected text colour. */
	private static String selected(View tabs) {
		ViewGroup row = (ViewGroup) ((ViewGroup) tabs).getChildAt(0);
		String found = null;
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView tab = (TextView) row.getChildAt(i);
			// Every tab is checked: 0xffa52a00 when selected, 0xff5a5a5a otherwise.
			assertEquals(tab.isSelected() ? 0xffa52a00 : 0xff5a5a5a, tab.getCurrentTextColor());
			if (tab.isSelected())
				found = tab.getText().toString();
		}
		return found;
	}

	private static PullToRefreshStaggeredGridView grid(ViewPager vp) {
		View page = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
		// Null while the current page has no view yet; cards() turns that into an empty list.
		return page == null ? null : (PullToRefreshStaggeredGridView) page.findViewById(R.id.ptrstgv);
	}

	/** The titles of the cards shown in the grid (the footer left out). */
	private static List<String> cards(PullToRefreshStaggeredGridView p) {
		List<String> out = new ArrayList<String>();
		StaggeredGridView g = p == null ? null : p.getRefreshableView();
		// The last child is the footer, so the loop stops one short.
		for (int i = 0; g != null && i < g.getChildCount() - 1; i++)
			out.add(AppDriver.texts(g.getChildAt(i)).get(0));
		return out;
	}

	private static List<Integer> footer(StaggeredGridView g) {
		View f = g.getChildAt(g.getChildCount() - 1);
		return Arrays.asList(f.findViewById(R.id.mProgressBar).getVisibility(), f.findViewById(R.id.mTextView1).getVisibility());
	}

	/** Swipes a finger from y from to y to, times times over (a pull down or a swipe to the end). */
	private static void drag(View v, float from, float to, int times) {
		for (int n = 0; n < times; n++)
			AppDriver.swipe(v, from, to);
	}
}
