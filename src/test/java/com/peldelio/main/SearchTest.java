/*
 * Robolectric tests of the search screen, SearchListFrag, opened from Main's head_layout_me. A
 * query is submitted through the SearchView, and results come back grouped, with a header showing
 * the top row's group. The tests cover tapping a result, group order and the header, the no-result
 * case, and the floating menu buttons that return to Main or open events. search clears the HTTP
 * cache first, and results waits until the list has an adapter.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static SearchListFrag openSearch(Main main) {
		main.findViewById(R.id.head_layout_me).performClick();
		return AppDriver.follow(SearchListFrag.class, 5000);
	}

	private static ListView search(SearchListFrag s, String query) {
		// Clearing the static cache makes every query reach the server, even one an earlier test
		// already made.
		HttpUtils.sHttpCache.clear();
		((SearchView) s.findViewById(R.id.searchview)).setQuery(query, true);
		return s.getListView();
	}

	private static ListView results(SearchListFrag s, String query) {
		final ListView l = search(s, query);
		assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null, 10000));
		return l;
	}

	private static Main main() {
		return (Main) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
	}

	@Test
	public void queryShowsGroupedResultsAndATapOpensTheVideo() {
		SearchListFrag s = openSearch(main());
		ListView l = results(s, "手机");
		List<String> shown = AppDriver.texts(l);
		// The group name is shown over the first row of each group: 盖得笔记 with one title, then 智能设备
		// with its titles.
		assertEquals(Arrays.asList("盖得笔记", "【指南】两千元手机怎么选", "智能设备", "【手机】手机快充到底伤不伤电池", "手机信号格是怎么算的"), shown.subList(0, 5));
		// Row 1 is the first video of the second group, 1022.
		l.performItemClick(l.getChildAt(1), 1, l.getAdapter().getItemId(1));
		final PdActivity pd = AppDriver.follow(PdActivity.class, 5000);
		assertEquals("1022", pd.getIntent().getStringExtra("Source"));
		assertTrue(AppDriver.waitUntil(() -> "【手机】手机快充到底伤不伤电池".equals(((TextView) pd.findViewById(R.id.details1)).getText().toString()), 10000));
	}

	@Test
	public void groupsComeInTheCodesOrderAndTheHeaderFollowsTheTopRow() {
		SearchListFrag s = openSearch(main());
		final ListView l = results(s, "手机");
		List<String> groups = new ArrayList<String>();
		// getItem gives each row's group name. Keeping only changes collapses the rows into the
		// groups in their shown order.
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			String g = (String) l.getAdapter().getItem(i);
			if (groups.isEmpty() || !groups.get(groups.size() - 1).equals(g)) {
				groups.add(g);
			}
		}
		assertEquals(Arrays.asList("盖得笔记", "智能设备", "系统教程", "实用技巧"), groups);
		final TextView header = (TextView) s.findViewById(R.id.header);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("盖得笔记", header.getText().toString());
		// The order jumps back from 系统教程 to 智能设备, so the header must also follow a backward move.
		for (final String g : new String[] { "系统教程", "智能设备", "实用技巧" }) {
			int i = 0;
			// Finds the first row of group g.
			while (!g.equals(l.getAdapter().getItem(i))) {
				i++;
			}
			final int row = i;
			l.setSelection(row);
			assertTrue(g, AppDriver.waitUntil(() -> g.equals(header.getText().toString()) && l.getFirstVisiblePosition() == row, 10000));
		}
		// Alpha 0xff: the header fully covers the rows under it.
		assertEquals("an opaque header", 0xff333333, ((ColorDrawable) header.getBackground()).getColor());
	}

	@Test
	public void noResultShowsTheToastAndNoHeader() {
		SearchListFrag s = openSearch(main());
		// A query with results shows the header first, so the check below proves it is hidden
		// again.
		results(s, "快充");
		assertEquals(View.VISIBLE, s.findViewById(R.id.header).getVisibility());
		// the whole query is sent: no title holds "快充&电池"
		search(s, "快充&电池");
		assertTrue(AppDriver.waitUntil(() -> "无结果".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(View.GONE, s.findViewById(R.id.header).getVisibility());
		// With no result the list's adapter is removed.
		assertNull(s.getListView().getAdapter());
	}

	@Test
	public void floatingMenuButtonsSwitchMainOrOpenEvents() {
		Main main = main();
		SearchListFrag s = openSearch(main);
		s.findViewById(R.id.menu_b).performClick();
		AppDriver.idle(200);
		assertTrue(s.isFinishing());
		assertFalse(Main.ProdectFragmentTabHost.isHidden());
		assertTrue(Main.mCenterFragment.isHidden());
		assertEquals(Color.parseColor("#f4d64f"), MessageTabHost.prodect_Btn.getCurrentTextColor());
		assertEquals(0, MessageTabHost.mViewPager.getCurrentItem());
		s = openSearch(main);
		s.findViewById(R.id.menu_a).performClick();
		AppDriver.idle(200);
		assertTrue(s.isFinishing());
		assertFalse(Main.mCenterFragment.isHidden());
		assertTrue(Main.ProdectFragmentTabHost.isHidden());
		s = openSearch(main);
		s.findViewById(R.id.menu_d).performClick();
		AppDriver.idle(200);
		assertTrue(s.isFinishing());
		assertTrue(Main.mCenterFragment.isHidden());
		assertTrue(Main.ProdectFragmentTabHost.isHidden());
		s = openSearch(main);
		s.findViewById(R.id.menu_c).performClick();
		assertFalse(s.isFinishing());
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivitiesListFrag.class.getName(), i.getComponent().getClassName());
	}
}
