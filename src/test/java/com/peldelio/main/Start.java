package com.peldelio.main;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the launcher activity under Robolectric against the
 * backend stand-in and follows the activities the app starts, as a new user, until Main shows.
 * Its name matches no test pattern, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Activity a = AppDriver.launch();
		show(a);
		if (a instanceof Load_begin && !a.isFinishing()) {
			ViewPager guide = (ViewPager) a.findViewById(com.zhy.guidepagerlib.R.id.viewPager_lib);
			guide.setCurrentItem(guide.getAdapter().getCount() - 1);
			AppDriver.idle(500);
			show(a);
			System.out.println("-> pressing the guide's last page button");
			a.findViewById(R.id.bt_login).performClick();
		}
		while (!(a instanceof Main)) {
			final Activity[] next = { null };
			if (!AppDriver.waitUntil(new BooleanSupplier() {
				public boolean getAsBoolean() {
					return (next[0] = AppDriver.next()) != null;
				}
			}, 15000)) {
				throw new AssertionError("the app started nothing after " + a.getClass().getSimpleName());
			}
			a = next[0];
			show(a);
		}
		AppDriver.idle(3000);
		show(a);
	}

	private static void show(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		for (String text : AppDriver.texts(a.getWindow().getDecorView())) {
			System.out.println("   " + text.replace('\n', ' '));
		}
	}
}
