/* Stand-in for the pull-to-refresh StaggeredGridView of Android-PullToRefresh: a small working replacement written for this project. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Android-PullToRefresh passes the AttributeSet to createRefreshableView, but this grid is
	 * built without any layout attributes.
	 */
	@Override
	protected StaggeredGridView createRefreshableView(Context context) {
		return new StaggeredGridView(context);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnLoadmoreListener(StaggeredGridView.OnLoadmoreListener listener) {
		getRefreshableView().setOnLoadmoreListener(listener);
	}
}
