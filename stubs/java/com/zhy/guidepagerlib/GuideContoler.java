/* Stand-in for the GuidePagerLib GuideContoler: a small working replacement written for this project. */
package com.zhy.guidepagerlib;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Shows one guide page per picture and lastView as the last page, with one dot per page under them. */
public class GuideContoler {

	private final Activity activity;
	private LinearLayout indicators;

	public GuideContoler(Activity activity) {
		this.activity = activity;
	}

	public void init(int[] imgIds, View lastView) {
		activity.setContentView(R.layout.viewpager_main);
		indicators = (LinearLayout) activity.findViewById(R.id.indicatorGroup_lib);
		final List<View> pages = new ArrayList<View>();
		for (int id : imgIds) {
			ImageView page = new ImageView(activity);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(id);
			pages.add(page);
		}
		pages.add(lastView);
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(activity);
			dot.setPadding(10, 0, 10, 0);
			indicators.addView(dot);
		}
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager_lib);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		select(0);
	}

	private void select(int position) {
		for (int i = 0; i < indicators.getChildCount(); i++) {
			((ImageView) indicators.getChildAt(i)).setImageResource(i == position
					? R.drawable.shape_indicator_selected_oval : R.drawable.shape_indicator_unselected_oval);
		}
	}
}
