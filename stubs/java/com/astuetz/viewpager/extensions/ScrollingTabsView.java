/* Stand-in for the ViewPagerExtensions ScrollingTabsView: a small working replacement written for this project. */
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** One tab per pager page in a row that scrolls; a tab click shows its page, the shown page's tab is selected. */
public class ScrollingTabsView extends HorizontalScrollView {

	private final LinearLayout tabs;
	private TabsAdapter adapter;
	private int current;

	public ScrollingTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setAdapter(TabsAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Only the adapter's tab views go into the row here. The library's ScrollingTabsView also puts
	 * a divider view between tabs, styled by its divider attributes, and this stub reads none of
	 * them.
	 */
	public void setViewPager(final ViewPager pager) {
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			View tab = adapter.getView(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabs.addView(tab);
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		current = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		showCurrent();
	}

	private void showCurrent() {
		View tab = tabs.getChildAt(current);
		if (tab != null) {
			scrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showCurrent();
	}
}
