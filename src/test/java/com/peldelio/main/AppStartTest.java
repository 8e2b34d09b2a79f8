package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void secondLaunchReachesMainWithTheServedHome() {
		final Main main = AppDriver.toMain();
		assertNotNull("Main was not reached", main);
		assertTrue(AppDriver.waitUntil(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("什么是处理器的制程"), 10000));
		List<String> texts = AppDriver.texts(main.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("第一部智能手机是怎样诞生的"));
		assertTrue(texts.toString(), texts.contains("【小贴士】三招延长手机续航"));
		ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		assertEquals(5, banner.getAdapter().getCount());
	}
}
