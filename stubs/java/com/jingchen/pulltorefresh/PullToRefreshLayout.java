/* Stand-in for jingchen's PullToRefreshLayout: a small working replacement written for this project. */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Puts a header and a footer around its one content child. Pulling the content down at its top past
 * the header's height refreshes, pushing it up at its end past the footer's height loads more; the
 * header or footer stays in view until refreshFinish / loadmoreFinish.
 */
public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener listener;
	private float downY;
	private int offset;
	private boolean busy;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(label("正在刷新…"), 0);
		addView(label("正在加载…"));
	}

	private TextView label(String text) {
		TextView label = new TextView(getContext());
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 30, 0, 30);
		label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return label;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * refreshResult is ignored and the header snaps back at once; the library first shows a
	 * success or failure state and hides it after a delay.
	 */
	public void refreshFinish(int refreshResult) {
		busy = false;
		moveTo(0);
	}

	/**
	 * Same for loading: the result is ignored and the footer leaves at once.
	 */
	public void loadmoreFinish(int refreshResult) {
		busy = false;
		moveTo(0);
	}

	private void moveTo(int y) {
		offset = y;
		requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		View content = getChildAt(1);
		int head = getChildAt(0).getMeasuredHeight(), foot = getChildAt(2).getMeasuredHeight();
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
		} else if (!busy && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
			int dy = (int) (e.getY() - downY) / 2;
			if (dy > 0 && !content.canScrollVertically(-1) || dy < 0 && !content.canScrollVertically(1)) {
				moveTo(dy);
				e.setAction(MotionEvent.ACTION_CANCEL);
			}
		} else if (!busy && e.getActionMasked() == MotionEvent.ACTION_UP && offset != 0) {
			boolean down = offset > 0;
			busy = listener != null && (down ? offset >= head : -offset >= foot);
			moveTo(!busy ? 0 : down ? head : -foot);
			if (busy && down) {
				listener.onRefresh(this);
			} else if (busy) {
				listener.onLoadMore(this);
			}
		}
		super.dispatchTouchEvent(e);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View head = getChildAt(0), content = getChildAt(1), foot = getChildAt(2);
		head.layout(0, offset - head.getMeasuredHeight(), head.getMeasuredWidth(), offset);
		content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
		foot.layout(0, content.getBottom(), foot.getMeasuredWidth(), content.getBottom() + foot.getMeasuredHeight());
	}
}
