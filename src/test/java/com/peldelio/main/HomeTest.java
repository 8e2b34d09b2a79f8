/*
 * Robolectric tests that drive the Main home screen and check which screen each banner page, image
 * entry, tip row and "more" button starts. They also check how the banner and its five dots
 * advance, and that the banner's scheduler stops on pause and runs again on resume. The first two
 * tests call home() first, so main is set and the tips list has an adapter before any view is
 * read. Starts are observed through the shadow application: opened() clears the queue of started
 * activities, runs an action and waits for the next started Intent. source() then checks that this
 * Intent targets PdActivity and returns its "Source" extra.
 */
package com.peldelio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelio.backend.BackendServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Expected "Source" extras of the banner pages by position, indexed with the pager's current
	 * item; its five entries match the adapter count of 5 checked in the first test.
	 */
	private static final String[] BANNER = { "1003", "1022", "1036", "1045", "1015" };
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Dot view ids in page order, so assertDots can compare entry d with the focused page index.
	 */
	private final int[] dots = { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2, R.id.v_dot3, R.id.v_dot4 };
	/**
	 * Set only by home() or the test's own setup; every helper that calls main.findViewById needs
	 * it set first.
	 */
	private Main main;

	@Test
	public void homeEntriesOpenTheirScreens() throws Exception {
		home();
		ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
		assertEquals(5, vp.getAdapter().getCount());
		for (int d : dots)
			assertEquals(View.VISIBLE, main.findViewById(d).getVisibility());
		// The page is located by layout position, so the click below goes to the page actually on
		// screen, not just to some child of the pager.
		View page = page(vp);
		assertEquals(BANNER[vp.getCurrentItem()], source(opened(page::performClick)));
		assertEquals("1020", source(click(R.id.imageView1)));
		assertEquals("1002", source(click(R.id.imageView51)));
		final ListView tips = (ListView) main.findViewById(R.id.clv);
		assertEquals(4, tips.getAdapter().getCount());
		assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("【小贴士】三招延长手机续航"));
		// Position 2 and id 2 tap the third tip row, which is expected to open source 1041.
		assertEquals("1041", source(opened(() -> tips.performItemClick(tips.getAdapter().getView(2, null, tips), 2, 2))));
		// Pairs of a view id and the "position" extra its tab screen should get, read two at a
		// time: nMore gives "5", sMore "0", tMore "15".
		int[] more = { R.id.nMore, 5, R.id.sMore, 0, R.id.tMore, 15 };
		for (int m = 0; m < more.length; m += 2) {
			Intent tab = click(more[m]);
			assertEquals(TabHostActivity.class.getName(), tab.getComponent().getClassName());
			// The int is turned into a string because the extra is compared with getStringExtra.
			assertEquals(more[m + 1] + "", tab.getStringExtra("position"));
			assertEquals(23, ((List<?>) tab.getSerializableExtra("menu")).size());
			assertEquals(4, ((List<?>) tab.getSerializableExtra("total")).size());
		}
		assertEquals(SearchListFrag.class.getName(), click(R.id.head_layout_me).getComponent().getClassName());
		// isExit is read by reflection as a static field; get() passes null as the target.
		Field exit = Main.class.getDeclaredField("isExit");
		exit.setAccessible(true);
		// The test waits for isExit to be false so that the back press below counts as a first
		// press, which shows the toast and leaves the activity open.
		assertTrue(AppDriver.waitUntil(() -> !get(exit), 5000));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Main.listViewL is static and is set asynchronously, so the test waits until it is this
		// activity's left drawer before opening the drawer.
		assertTrue(AppDriver.waitUntil(() -> Main.listViewL == main.findViewById(R.id.left_drawer), 10000));
		main.findViewById(R.id.head_layout_back).performClick();
		assertTrue(AppDriver.waitUntil(() -> {
			// Each poll calls computeScroll so the drawer's settling step advances before
			// isDrawerOpen is checked.
			Main.mDrawerLayout.computeScroll();
			return Main.mDrawerLayout.isDrawerOpen(Main.listViewL);
		}, 10000));
		// After the single back press, isExit must fall back to false within 5 seconds.
		assertTrue(AppDriver.waitUntil(() -> !get(exit), 5000));
	}

	@Test
	public void titlesAreCutAndTheBannerAdvancesInOrderWithItsDots() {
		home();
		// texts() reads the views in the order of its ids, so the expected list order follows the
		// id order: topic view first, then textView1 to textView4.
		assertEquals(List.of("什么是处理器的制程", "手机快充到底伤不伤电池", "手机摄像头越多拍照越好吗？多摄系统的分工与算法一次讲清楚", "固态硬盘为什么快", "屏幕刷新率有什么用"),
				texts(R.id.tv_topic, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4));
		assertEquals(List.of("故事频道：我们为什么做科技视频", "第一部智能手机是怎样诞生的", "从软盘到云盘：存储设备三十年变迁史全记录，看完你就知道为什么今天的存储这么便宜", "一家小作坊如何做成耳机大厂", "一台老式收音机的第二次生命"),
				texts(R.id.tv_topic1, R.id.textView11, R.id.textView21, R.id.textView31, R.id.textView41));
		final ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
		for (int i = 0; i < 5; i++) {
			// Passing false jumps straight to the page without a smooth scroll.
			vp.setCurrentItem(i, false);
			View page = page(vp);
			// The current item is read after page() returns, so the dots and the source are
			// checked against the page that was found.
			int cur = vp.getCurrentItem();
			assertDots(cur);
			assertEquals(BANNER[cur], source(opened(page::performClick)));
		}
		// From page 3 the banner is expected to move on its own to 4 and then wrap to 0, with the
		// dots following each step.
		vp.setCurrentItem(3, false);
		assertTrue(AppDriver.waitUntil(() -> vp.getCurrentItem() == 4, 10000));
		assertDots(4);
		assertTrue(AppDriver.waitUntil(() -> vp.getCurrentItem() == 0, 10000));
		assertDots(0);
	}

	@Test
	public void theBannerStopsWhileHomeIsAwayAndGoesOnOnItsReturn() throws Exception {
		// This test builds Main itself instead of calling home(), so it starts the backend here.
		BackendServer.start();
		ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
		final ViewPager vp = (ViewPager) c.get().findViewById(R.id.vp);
		assertTrue(AppDriver.waitUntil(() -> vp.getAdapter() != null, 10000));
		c.pause();
		// The executor is read reflectively from the static Main.mCenterFragment; it must already
		// be shut down once the activity is paused.
		assertTrue(((ScheduledExecutorService) ReflectionHelpers.getField(Main.mCenterFragment, "scheduledExecutorService")).isShutdown());
		c.resume();
		// The position is captured after resume, so the wait passes only if the banner moves
		// again.
		final int at = vp.getCurrentItem();
		assertTrue(AppDriver.waitUntil(() -> vp.getCurrentItem() != at, 10000));
	}

	private void home() {
		main = AppDriver.toMain();
		assertTrue(AppDriver.waitUntil(() -> ((ListView) main.findViewById(R.id.clv)).getAdapter() != null, 10000));
	}

	/**
	 * Checks all five dots: the focused index must have been created from dot_focused and every
	 * other index from dot_normal; the message names the failing dot.
	 */
	private void assertDots(int focused) {
		for (int d = 0; d < 5; d++)
			assertEquals("dot " + d, d == focused ? R.drawable.dot_focused : R.drawable.dot_normal,
					shadowOf(main.findViewById(dots[d]).getBackground()).getCreatedFromResId());
	}

	// the shown banner page: pages are laid out side by side, one pager width apart
	private View page(ViewPager vp) {
		// A one-element array lets the polling lambda hand its result back.
		View[] found = { null };
		assertTrue(AppDriver.waitUntil(() -> {
			// The width check skips the time before layout, when every child's left of 0 would
			// wrongly match page 0; with a width of 1080 and current item 2, the child at left
			// 2160 is taken.
			for (int c = 0; c < vp.getChildCount(); c++)
				if (vp.getWidth() > 0 && vp.getChildAt(c).getLeft() == vp.getCurrentItem() * vp.getWidth())
					return (found[0] = vp.getChildAt(c)) != null;
			return false;
		}, 10000));
		return found[0];
	}

	private List<String> texts(int... ids) {
		List<String> out = new ArrayList<String>();
		for (int id : ids)
			out.add(((TextView) main.findViewById(id)).getText().toString());
		return out;
	}

	private Intent click(int id) {
		return opened(() -> main.findViewById(id).performClick());
	}

	private Intent opened(Runnable action) {
		// Clearing first keeps an activity started earlier from being returned as this action's
		// result.
		shadowOf(app).clearNextStartedActivities();
		action.run();
		Intent[] started = { null };
		// getNextStartedActivity removes the Intent it returns, so a later opened() call sees only
		// newer starts.
		assertTrue(AppDriver.waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
		return started[0];
	}

	private static String source(Intent i) {
		assertEquals(PdActivity.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("Source");
	}

	/**
	 * Reads a static boolean field; the checked IllegalAccessException is rethrown unchecked so
	 * the call fits inside waitUntil lambdas.
	 */
	private static boolean get(Field f) {
		try {
			return (Boolean) f.get(null);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
