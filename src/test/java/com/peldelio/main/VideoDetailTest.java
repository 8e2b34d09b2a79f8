/*
 * Robolectric tests of the video detail screen, PdActivity, and of PlayerActivity. open starts the
 * detail screen with the video id in the Source extra. rows builds and lays out each comment row
 * itself and reads its texts, nested replies included, with dates replaced so the expectations do
 * not depend on them. The tests check the title, description, poster and comment tree, the
 * unknown-video and no-comment cases, and the play button and quality buttons.
 */
package com.peldelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braroNo.playerActivity.PlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

	private static PdActivity open(String vid) {
		return (PdActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PdActivity.class).putExtra("Source", vid));
	}

	/** Each comment row laid out in full (with its nested replies), dates shown as "D". */
	private static List<List<String>> rows(PdActivity a) {
		final ListView l = (ListView) a.findViewById(R.id.pd_comments);
		assertTrue(AppDriver.waitUntil(() -> l.getAdapter() != null, 10000));
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Every row is built and laid out here, so rows below the screen are read too.
			View v = l.getAdapter().getView(i, null, l);
			// Exact list width and unspecified height let a row grow to hold all its nested
			// replies.
			v.measure(MeasureSpec.makeMeasureSpec(l.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			List<String> t = new ArrayList<String>();
			for (String s : AppDriver.texts(v)) {
				// Only a text that is exactly yyyy-mm-dd becomes "D", so longer texts with a date
				// inside stay as they are.
				t.add(s.matches("\\d{4}-\\d\\d-\\d\\d") ? "D" : s);
			}
			out.add(t);
		}
		return out;
	}

	@Test
	public void detailShowsTheVideoAndNestedCommentsAndPlays() {
		PdActivity a = open("1003");
		List<List<String>> rows = rows(a);
		assertEquals("【数码】第一部智能手机是怎样诞生的", ((TextView) a.findViewById(R.id.details1)).getText().toString());
		assertEquals("回顾智能手机的起点。", ((TextView) a.findViewById(R.id.details2)).getText().toString());
		final ImageView pic = (ImageView) a.findViewById(R.id.Rplayer);
		// Waits until the loaded picture, 8 pixels wide, is in the view.
		assertTrue(AppDriver.waitUntil(() -> ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 8, 10000));
		// replies (a reply to a reply too) under the top comment their chain leads to; entities stripped
		assertEquals(Arrays.asList(
				Arrays.asList("阿杰", "D", "请问视频里用的是什么相机？", "回复我:老王", "D", "微单也可以", "回复我:Lily", "D", "谢谢解答", "回复我:测试用户", "D", "看起来像是单反"),
				Arrays.asList("测试用户", "D", "这个视频讲得很清楚", "回复我:小明", "D", "同意楼上，学到了"),
				Arrays.asList("小明", "D", "收藏了，慢慢看")), rows);
		ListView l = (ListView) a.findViewById(R.id.pd_comments);
		// The third comment has no replies, so its reply area rl4 is hidden.
		assertEquals("no reply area without replies", View.GONE, l.getAdapter().getView(2, null, l).findViewById(R.id.rl4).getVisibility());
		// Buttonpd1 starts the player with the same video id.
		a.findViewById(R.id.Buttonpd1).performClick();
		PlayerActivity p = (PlayerActivity) AppDriver.next();
		assertEquals("1003", p.getIntent().getStringExtra("Source"));
		assertEquals("Player SDK stand-in: playing 1003 (STANDARD)", ((TextView) p.findViewById(R.id.full_holder)).getText().toString());
	}

	@Test
	public void unknownVideoToastsAndVideoWithoutCommentsShowsTheEmptyRow() {
		PdActivity a = open("9999");
		assertTrue(AppDriver.waitUntil(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// An unknown id hides the detail layout Ly1 besides showing the toast.
		assertEquals(View.GONE, a.findViewById(R.id.Ly1).getVisibility());
		// Video 1047 has no comments, so the list holds the single empty row.
		assertEquals(Arrays.asList(Arrays.asList("暂无评论")), rows(open("1047")));
	}

	@Test
	public void playerPlaysTheGivenIdAndQualityButtonsAskForAChange() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
		PlayerActivity p = (PlayerActivity) AppDriver.start(i.putExtra("Source", "1022"));
		TextView player = (TextView) p.findViewById(R.id.full_holder);
		assertEquals("Player SDK stand-in: playing 1022 (STANDARD)", player.getText().toString());
		// ids and q are paired by index: each button's click must switch the player label to the
		// matching quality.
		int[] ids = { R.id.gaoqing, R.id.chaoqing, R.id.most, R.id.biaoqing };
		String[] q = { "HIGHT", "SUPER", "P1080", "STANDARD" };
		for (int k = 0; k < ids.length; k++) {
			p.findViewById(ids[k]).performClick();
			assertEquals("Player SDK stand-in: playing 1022 (" + q[k] + ")", player.getText().toString());
		}
		// The copied intent still carries Source 1022, yet 1036 plays: with isFromLocal the id
		// comes from video_id.
		p = (PlayerActivity) AppDriver.start(new Intent(i).putExtra("isFromLocal", true).putExtra("video_id", "1036"));
		assertEquals("Player SDK stand-in: playing 1036 (STANDARD)", ((TextView) p.findViewById(R.id.full_holder)).getText().toString());
	}
}
