/*
 * Shows a paged, pull-to-refresh staggered grid of the user's message items, loaded as JSON
 * through Volley, or a not-logged-in panel when the server replies with meta code 10002.
 * onCreateView requests page 1 and parses each entry into a map in the static mylist. It then
 * builds the adapter and wires the refresh and load-more listeners. Both listeners start
 * LoadMoreTask, which waits about two seconds and then requests the page held in currentPage,
 * clearing mylist first when that page is 1. The total row count in to, compared with the
 * adapter's item count, decides whether more pages are requested and whether the footer shows the
 * spinner or the end text.
 */
package com.peldelio.main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdFrag extends Fragment {

	private StaggeredGridView stgv;
	private prodSTGVAdapter mAdapter;
	public static final int MaxDateNum = 0;
	/**
	 * Static list of item maps with keys pic, title, video_id, state, launch, price and sometimes
	 * previous_state. The first-page parser, LoadMoreTask and the adapter all share it. Being
	 * static, it is one list for every instance of this fragment.
	 */
	public static List<Map<String, Object>> mylist;
	private PullToRefreshStaggeredGridView ptrstgv;
	/**
	 * Total row count from the reply's page.totalRow; the listeners compare it with the adapter's
	 * item count to decide whether further pages exist.
	 */
	protected int to;
	/**
	 * Page number for the next LoadMoreTask request; 1 marks a refresh, which empties mylist
	 * before refilling it, while a higher value appends.
	 */
	public int currentPage = 1;
	private Context mCon;
	private FragmentTransaction transaction;
	private View mView1;
	/**
	 * Static cache read for the uid and Auth_code strings that go into every request URL; it is
	 * bound in the constructor.
	 */
	private static ACache mCache;
	private static String url;
	protected static final String TAG = "TAG";
	private RelativeLayout prod_unlogin;
	private ImageView img0;
	private ArrayList<ImageView> ivs;
	private TextView tv0;
	private ArrayList<TextView> tvs;
	private int begin = 3;


	public ProdFrag(Context context) {
		mCon = context;
		mCache = ACache.get(context);
	}

	/**
	 * Returns the inflated layout at once while the first request runs asynchronously. The
	 * adapter, footer and listeners are set up only when that request succeeds with a code other
	 * than 10002. A failed request only prints its error.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView1 = getActivity().getLayoutInflater().inflate(R.layout.fm, null);
		prod_unlogin = (RelativeLayout) mView1.findViewById(R.id.prod_unlogin);
		prod_unlogin.setVisibility(View.GONE);
		ptrstgv = (PullToRefreshStaggeredGridView) mView1.findViewById(R.id.ptrstgv);
		stgv = ptrstgv.getRefreshableView();
		int margin = getResources().getDimensionPixelSize(R.dimen.stgv_margin);
		stgv.setItemMargin(margin);
		stgv.setPadding(margin, 0, margin, 0);
		// A fresh list is made on every view creation, so rows from an earlier view are dropped
		// and page 1 starts from empty.
		mylist = new ArrayList<Map<String, Object>>();

		VolleyRequest.getInstance().newJsonObjectRequest("http://api.sample.example/v1/messages_v2/" + mCache.getAsString("uid") + "?page=1" + "&perpage=10" + "&uid=" + mCache.getAsString("uid") + "&auth_code=" + mCache.getAsString("Auth_code"), null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject msg) {
				Log.d("message", "http://api.sample.example/v1/messages_v2/" + mCache.getAsString("uid") + "?page=1" + "&perpage=10" + "&uid=" + mCache.getAsString("uid"));

				try {
					long inf = msg.getJSONObject("meta").getLong("code");
					// Code 10002 switches to the not-logged-in state: pulling is disabled and only
					// the panel is visible.
					if(inf == 10002){
						ptrstgv.setMode(PullToRefreshBase.Mode.DISABLED);
						prod_unlogin.setVisibility(View.VISIBLE);
						ptrstgv.setVisibility(View.GONE);
					} else {
						prod_unlogin.setVisibility(View.GONE);
						ptrstgv.setVisibility(View.VISIBLE);
					JSONArray arry = msg.getJSONArray("data");
					JSONObject page = msg.getJSONObject("page");
					String data = arry.toString();
					// For example, totalRow 25 with 10 rows on page 1 leaves 15 rows for later
					// pages.
					to = Integer.parseInt(page.getInt("totalRow") + "");

						for (int i = 0; i < arry.length(); i++) {
							JSONObject jb = arry.getJSONObject(i);
							Map<String, Object> data1 = new HashMap<String, Object>();
							data1.put("pic", jb.getString("pic"));
							data1.put("title", jb.getString("title"));
							data1.put("video_id", jb.getString("video_id"));
							// Each optional attribute has its own try block, so a missing attrs,
							// state or current_state falls back to a fixed placeholder text for
							// that key only. A missing pic, title or video_id throws to the outer
							// catch and stops parsing the rest of the page.
							try {
								data1.put("state", jb.getJSONObject("attrs").getJSONObject("state").getString("current_state"));
							} catch (Exception e) {
								data1.put("state", "暂未公布");
								e.printStackTrace();
							}
							try {
								data1.put("launch", jb.getJSONObject("attrs").getJSONObject("launch").getString("current_state"));
							} catch (Exception e) {
								data1.put("launch", "暂未公布");
								e.printStackTrace();
							}
							try {
								// With a price object, previous_state is stored as a long and
								// price as the current_state string; without one, price is "-1".
								// If attrs is missing or previous_state is not a number, price
								// gets the placeholder text and previous_state is left out.
								if (jb.getJSONObject("attrs").optJSONObject("price") != null) {
									data1.put("previous_state", jb.getJSONObject("attrs").getJSONObject("price").getLong("previous_state"));
									data1.put("price", jb.getJSONObject("attrs").getJSONObject("price").getString("current_state"));
								} else {
									data1.put("price", "-1");
								}
							} catch (Exception e) {
								data1.put("price", "暂未公布");
								e.printStackTrace();
							}
							mylist.add(data1);
						}

						// The footer's spinner and text views are captured by both listeners below
						// to switch between loading and end states.
						mAdapter = new prodSTGVAdapter(mCon, mylist,page.getInt("totalRow"));
						final View footerView = inflater.inflate(R.layout.layout_loading_footer, null);
						final ProgressBar pbar = (ProgressBar) footerView.findViewById(R.id.mProgressBar);
						final TextView tvvvv1 = (TextView) footerView.findViewById(R.id.mTextView1);
						ptrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						StaggeredGridView mGridView = ptrstgv.getRefreshableView();
						mGridView.setFooterView(footerView);
						// A pull reloads from page 1 only when to is not above the adapter count.
						// Either way it then calls getNewItem and notifies the adapter at once,
						// before the task's delayed request replies, and closes the refresh
						// indicator.
						ptrstgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

							@Override
							public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {

								if (to <= mAdapter.getCount()) {
									currentPage = 1;
									new LoadMoreTask().execute();
								}

								// The end text appears only when to equals the count exactly; any
								// other difference shows the spinner.
								if (to == mAdapter.getCount()) {
									tvvvv1.setVisibility(View.VISIBLE);
									pbar.setVisibility(View.INVISIBLE);
								} else {
									tvvvv1.setVisibility(View.INVISIBLE);
									pbar.setVisibility(View.VISIBLE);
								}
								mAdapter.getNewItem();
								mAdapter.notifyDataSetChanged();
								ptrstgv.onRefreshComplete();
							}
						});

						ptrstgv.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();

						// Initial footer: spinner while rows remain (to 25, count 10) and end text
						// when the counts match; when to is below the count, neither view is
						// changed.
						if (to > mAdapter.getCount()) {
							pbar.setVisibility(View.VISIBLE);
							tvvvv1.setVisibility(View.INVISIBLE);
						} else if (to == mAdapter.getCount()) {
							tvvvv1.setVisibility(View.VISIBLE);
							pbar.setVisibility(View.INVISIBLE);
						}

						// Each load-more event either shows the end text when no rows remain or
						// advances currentPage and starts LoadMoreTask; for example, to 25 with 10
						// shown moves to page 2.
						ptrstgv.setOnLoadmoreListener(new StaggeredGridView.OnLoadmoreListener() {

							@Override
							public void onLoadmore() {
								Log.d("totalRow", to + "|||" + mAdapter.getCount());
								if (to <= mAdapter.getCount()) {
									tvvvv1.setVisibility(View.VISIBLE);
									pbar.setVisibility(View.INVISIBLE);
								} else if (to > mAdapter.getCount()) {
									tvvvv1.setVisibility(View.INVISIBLE);
									pbar.setVisibility(View.VISIBLE);
									// The page is raised before the request; the task's error
									// handler lowers it again, so the next load-more retries the
									// same page.
									currentPage++;
									Log.d("mAdapter", currentPage + "");
									new LoadMoreTask().execute();
								}

							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		});
		return mView1;
	}

	public void PdFragment(String catid) {
		Log.d("PdFragment", catid);
		Intent i = new Intent();
		i.putExtra("Source", catid);
		i.setClass(mCon, PdActivity.class);
		startActivity(i);
	}
	
	/**
	 * The background step is only a two-second sleep; the request itself is made in onPostExecute
	 * on the main thread, so currentPage is read after the delay, not when the task starts.
	 */
	public class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An interrupt just ends the wait early; the request still goes out.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (currentPage == 1) {
				// mylist is emptied as soon as the delay ends, before the request is sent, and is
				// refilled only by a successful reply.
				mylist.clear();
			}

			VolleyRequest.getInstance().newJsonObjectRequest("http://api.sample.example/v1/messages_v2/" + mCache.getAsString("uid") + "?page=" + currentPage + "&perpage=10"+"&uid="+mCache.getAsString("uid")+"&auth_code="+mCache.getAsString("Auth_code"), null, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject msg) {
					Log.d("message", msg + "");

					try {
						long inf = msg.getJSONObject("meta").getLong("code");
						if(inf == 10002){
							ptrstgv.setMode(PullToRefreshBase.Mode.DISABLED);
							prod_unlogin.setVisibility(View.VISIBLE);
							ptrstgv.setVisibility(View.GONE);
						} else {
							prod_unlogin.setVisibility(View.GONE);
							ptrstgv.setVisibility(View.VISIBLE);
						JSONArray arry = msg.getJSONArray("data");
						JSONObject page = msg.getJSONObject("page");
						String data = arry.toString();
						Log.d("Myframgent", data + "");

							for (int i = 0; i < arry.length(); i++) {
								JSONObject jb = arry.getJSONObject(i);
								Map<String, Object> data1 = new HashMap<String, Object>();
								data1.put("pic", jb.getString("pic"));
								data1.put("title", jb.getString("title"));
								data1.put("video_id", jb.getString("video_id"));
								// Here optional attributes are tested with has, so a missing attrs
								// object throws and aborts the rest of this page instead of
								// falling back for each key.
								data1.put("state", jb.getJSONObject("attrs").has("state") ? jb.getJSONObject("attrs").getJSONObject("state").getString("current_state") : "暂未公布");
								data1.put("launch", jb.getJSONObject("attrs").has("launch") ? jb.getJSONObject("attrs").getJSONObject("launch").getString("current_state") : "暂未公布");
								if (jb.getJSONObject("attrs").optJSONObject("price") != null) {
									data1.put("previous_state", jb.getJSONObject("attrs").getJSONObject("price").getLong("previous_state"));
									data1.put("price", jb.getJSONObject("attrs").getJSONObject("price").getString("current_state"));
								} else {
									data1.put("price", "-1");
								}
								mylist.add(data1);
							}
							Log.d("mAdapter.size()", mylist.size() + "");
							// 刷新时适配器读的就是这份清空后重填的 mylist，只需通知
							if (currentPage != 1) {
								// After a later page, the adapter gets the grown list so it can
								// add the rows beyond those it already holds.
								mAdapter.getMoreItem(mylist);
							}
							mAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
					// A failed later page rolls currentPage back; a failed page 1 leaves mylist
					// empty, since it was cleared before the request.
					if (currentPage != 1) {
						currentPage--;
					}
				}
			});

			super.onPostExecute(result);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("Sample_Android", "First Fragment resume");
		// Page tracking under the name "member" starts here and ends in onPause, so the two calls
		// stay paired.
		MobclickAgent.onPageStart("member");
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("Sample_Android", "First Fragment pause");
		MobclickAgent.onPageEnd("member");
		StatService.onPause(this);
	}

}
