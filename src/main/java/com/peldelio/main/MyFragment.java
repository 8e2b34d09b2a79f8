/*
 * Shows one category's videos in a pull-to-refresh staggered grid, ten per page. load(p) fetches
 * page p. Page 1, which comes from the first view or from a pull, clears the list, builds a new
 * STGVAdapter and registers the load-more listener. Later pages append to the same list and
 * refresh that adapter. The loading flag together with the page and total from the last response
 * decides whether load-more asks for the next page. The footer shows a spinner while rows remain
 * and a text once all are shown.
 */
package com.peldelio.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类页：一个分类的视频瀑布流，下拉刷新，上拉加载下一页直到取完 total 条。
 */
@SuppressLint("ValidFragment")
public class MyFragment extends Fragment {

	private Context mContext;
	private String catid;
	private PullToRefreshStaggeredGridView ptrstgv;
	private STGVAdapter mAdapter;
	private ArrayList<Map<String, Object>> mylist = new ArrayList<Map<String, Object>>();
	/**
	 * page is the last page that answered and total is the row count the server reported with it;
	 * both change only inside a response.
	 */
	private int page, total;
	/**
	 * True from sending a request until its response or error arrives; load-more checks it so that
	 * it never sends a second request while one is pending, but pull-to-refresh does not check it.
	 */
	private boolean loading;
	private ProgressBar pbar;
	private TextView tvvvv1;

	/**
	 * index is not stored; only the context and catid are kept.
	 */
	public MyFragment(Context context, int index, String catid) {
		mContext = context;
		this.catid = catid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myfragment, container, false);
		ptrstgv = (PullToRefreshStaggeredGridView) view.findViewById(R.id.ptrstgv);
		StaggeredGridView stgv = ptrstgv.getRefreshableView();
		int margin = getResources().getDimensionPixelSize(R.dimen.stgv_margin);
		stgv.setItemMargin(margin);
		stgv.setPadding(margin, 0, margin, 0);
		View footerView = inflater.inflate(R.layout.layout_loading_footer, null);
		pbar = (ProgressBar) footerView.findViewById(R.id.mProgressBar);
		tvvvv1 = (TextView) footerView.findViewById(R.id.mTextView1);
		stgv.setFooterView(footerView);
		// Only pulling from the top is enabled; paging comes from the grid's load-more callback
		// instead.
		ptrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ptrstgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				load(1);
			}
		});
		load(1);
		return view;
	}

	private void load(final int p) {
		loading = true;
		VolleyRequest.getInstance().newJsonObjectRequest("http://api.vendor.example/v1/category/" + catid + "/videos?page=" + p + "&perpage=10", null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				loading = false;
				try {
					JSONArray arry = response.getJSONArray("data");
					total = response.getInt("total");
					// page is set only after data and total parse, so a page whose response lacks
					// them stays unrecorded and can be requested again.
					page = p;
					if (p == 1) {
						mylist.clear();
					}
					for (int i = 0; i < arry.length(); i++) {
						JSONObject jb = arry.getJSONObject(i);
						Map<String, Object> data = new HashMap<String, Object>();
						data.put("pic", jb.getString("pic"));
						data.put("title", jb.getString("title"));
						data.put("cid", jb.getString("cid"));
						mylist.add(data);
					}
					if (p == 1) {
						mAdapter = new STGVAdapter(mContext, mylist, getFragmentManager(), total);
						ptrstgv.setAdapter(mAdapter);
						ptrstgv.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {
							@Override
							public void onLoadmore() {
								// Example: with total 25, 20 rows shown and page 2 loaded, this
								// requests page 3; once the count reaches 25 it no longer fires.
								if (!loading && mAdapter.getCount() < total) {
									load(page + 1);
								}
							}
						});
						ptrstgv.onRefreshComplete();
					} else {
						mAdapter.getMoreItem(mylist);
						mAdapter.notifyDataSetChanged();
					}
					boolean more = mAdapter.getCount() < total;
					pbar.setVisibility(more ? View.VISIBLE : View.INVISIBLE);
					tvvvv1.setVisibility(more ? View.INVISIBLE : View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loading = false;
				// The refresh indicator is closed on error too; otherwise a failed pull would keep
				// spinning.
				ptrstgv.onRefreshComplete();
				error.printStackTrace();
			}
		});
	}
}
