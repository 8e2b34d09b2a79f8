/* Stand-in for the bulletnoid StaggeredGridView: a small working replacement written for this project. */
package com.bulletnoid.android.widget.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A two-column staggered grid: every item view is made at once, goes into the shorter column (or
 * across both when its span is 2), the footer comes last; a drag scrolls it and a swipe up at the
 * end asks the OnLoadmoreListener for more.
 */
public class StaggeredGridView extends ViewGroup {

	public interface OnLoadmoreListener {
		void onLoadmore();
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public int span = 1;

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}
	};
	private final int touchSlop;
	private ListAdapter adapter;
	private View footer;
	private OnLoadmoreListener loadmoreListener;
	private int itemMargin, column, contentHeight;
	private float downY, lastY;

	public StaggeredGridView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		populate();
	}

	public void setItemMargin(int margin) {
		itemMargin = margin;
		requestLayout();
	}

	public void setFooterView(View view) {
		footer = view;
		populate();
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		loadmoreListener = listener;
	}

	private void populate() {
		removeAllViews();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each item view is built new with a null view to reuse, unlike the library's grid,
			// which only builds the views on screen and hands recycled views back to the adapter.
			addView(adapter.getView(i, null, this));
		}
		if (footer != null) {
			addView(footer);
		}
	}

	private static int span(View child) {
		return child.getLayoutParams() instanceof LayoutParams ? ((LayoutParams) child.getLayoutParams()).span : 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		column = (width - getPaddingLeft() - getPaddingRight() - itemMargin) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int h = child.getLayoutParams().height;
			child.measure(MeasureSpec.makeMeasureSpec(span(child) == 2 ? column * 2 + itemMargin : column, MeasureSpec.EXACTLY),
					h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		contentHeight = arrange(false);
		setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		arrange(true);
		scrollTo(0, Math.min(getScrollY(), maxScroll()));
	}

	private int arrange(boolean layout) {
		int[] bottoms = { getPaddingTop(), getPaddingTop() };
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			boolean wide = span(child) == 2;
			int col = bottoms[1] < bottoms[0] ? 1 : 0;
			int top = wide ? Math.max(bottoms[0], bottoms[1]) : bottoms[col];
			int left = getPaddingLeft() + (wide ? 0 : col * (column + itemMargin));
			if (layout) {
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			bottoms[col] = top + child.getMeasuredHeight() + itemMargin;
			if (wide) {
				bottoms[1 - col] = bottoms[col];
			}
		}
		return Math.max(bottoms[0], bottoms[1]) + getPaddingBottom();
	}

	private int maxScroll() {
		return Math.max(0, contentHeight - getHeight());
	}

	@Override
	protected int computeVerticalScrollRange() {
		return contentHeight;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = e.getY();
		}
		return e.getAction() == MotionEvent.ACTION_MOVE && Math.abs(e.getY() - downY) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + (int) (lastY - e.getY()))));
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (e.getY() < downY - touchSlop && getScrollY() >= maxScroll() && loadmoreListener != null) {
				loadmoreListener.onLoadmore();
			}
			break;
		}
		return true;
	}
}
