/*
 * Lists activities from the server in pages of 20, with pull-to-refresh, load-more, keyword search
 * and an all/signed-up filter, plus a left drawer of categories and a floating menu that jumps to
 * other screens. onCreate wires the views, then calls activitise for the first page and menus for
 * the category drawer. Later requests either replace the shared mylist and adapter fields or
 * append to them, and total decides whether load-more may fetch another page. Every request
 * appends the uid and Auth_code read from ACache. The Handler ends the refresh or load-more
 * animation one second after a request is sent, not when its response arrives.
 */
package com.peldelio.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every activity request builds the same eight-key row map per item (title, status_val,
 * thumb_image, id, signed, status, type, is_activity), and every item click reads those keys back
 * to fill the Intent extras.
 */
public class ActivitiesListFrag extends FragmentActivity implements
		SearchView.OnQueryTextListener {
	/** 赋值activity */
	private Activity mContext;
	/** SearchView */
	private SearchView searchview;
	/** 搜索字段 */
	private ListView listView, searchlist;
	/**
	 * Inflated with listView as parent only for its layout params; attachToRoot false keeps it out
	 * of the list.
	 */
	private View Footerview;
	/** 键盘隐藏显示 */
	private InputMethodManager imm;

	/** 工具类，用于下载网络图片 */
	private BitmapUtils bitmapUtils;
	/** 解析整个集合 */
	private ArrayList<String> items;
	private FragmentTransaction transaction;
	private Children bean;
	/** 更多 */
	private ImageButton searchinfo;
	/** 标签栏 */
	private TextView topHeader, touch_title;
	// 菜单左右
	private DrawerLayout mDrawerLayout;
	private ListView listViewL, listViewR, showView;
	// 多选A-D
	private FloatingActionsMenu menuMultipleActions;

	/**
	 * Replaced by activitise, Search_data and Choose_data. Item clicks read its mCatid list, so a
	 * click always follows the rows on screen rather than the mylist field.
	 */
	private ActivitiesAdapter adapter;
	private PullToRefreshLayout ptrl;
	private MyBaseAdapter adapterR;
	/**
	 * Rows of the default unfiltered listing: load_more swaps in a new list on page 1 and appends
	 * on later pages, and Choose_data filters from it.
	 */
	protected ArrayList<Map<String, Object>> mylist;
	/**
	 * Built in menus: all holds each top category followed by its children, menutotal holds one
	 * child count per top category, and menumm gets one entry per row of all.
	 */
	private ArrayList<Map<String, Object>> all,menumm,menutotal;
	private ArrayList<HashMap<String, Object>> dataR;
	private int topVisiblePosition = -1;
	private int loadtime = 0;
	/** 缓存类 */
	private ACache mCache;
	/**
	 * 1-based page of the default listing: reset to 1 on refresh, raised before load-more and
	 * lowered again if that request fails.
	 */
	private int page = 1;
	private SharedPreferences sharedPrefs;
	/**
	 * The row count that load-more compares against the adapter: the server total for the default
	 * list, or the local row count after a search or the signed filter, which stops further
	 * paging.
	 */
	private int total;
	private boolean isDirection_left = false, isDirection_right = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_activities);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 禁止横屏
		this.setTheme(android.R.style.Theme_Holo_Light);
		mContext = this; // 上下文
		mCache = ACache.get(mContext); // 缓存
		sharedPrefs = this.getSharedPreferences("init_data",
				Context.MODE_PRIVATE);
		// 实例化
		bitmapUtils = new BitmapUtils(mContext);
		// RGB_565 stores two bytes per pixel instead of four, with no alpha, which halves memory
		// for downloaded thumbnails.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.defaultavatar2x);

		listView = (ListView) this.findViewById(R.id.content_view);
		Footerview = LayoutInflater.from(this).inflate(
				R.layout.activiti_list_nomorefooter, listView, false);
		searchview = (SearchView) findViewById(R.id.activi_searchview);
		searchview.setIconifiedByDefault(true);
		searchview.setQueryHint("搜索");
		touch_title = (TextView) this.findViewById(R.id.touch_title);
		listViewL = (ListView) this.findViewById(R.id.left_drawer);

		searchview.setOnQueryTextListener(this);
		searchinfo = (ImageButton) this.findViewById(R.id.searchinfo);
		imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Must exist before activitise runs, because its callback appends rows to this list.
		mylist = new ArrayList<Map<String, Object>>();
		activitise();

		// 设置选项内容
		searchinfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(mContext, v);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.main, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						case R.id.all:
							Choose_data("1");
							break;
						case R.id.sign:
							// A non-empty cached "uid" counts as logged in; a missing or empty one
							// shows a toast instead of filtering.
							if (mCache.getAsString("uid") != null
									&& !mCache.getAsString("uid").equals("")) {
								Choose_data("0");
							} else {
								Toast.makeText(mContext, "亲还没有登录哦～", Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							break;
						}

						return false;

					}
				});
				popup.show();
			}
		});
		// 展开搜索时隐藏标题
		searchview.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchinfo.setVisibility(View.GONE);
				touch_title.setVisibility(View.GONE);

			}
		});
		// Closing search reloads the full first page through Choose_data("1") and restores the
		// header controls that were hidden when search opened.
		searchview.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				Choose_data("1");
				searchinfo.setVisibility(View.VISIBLE);
				touch_title.setVisibility(View.VISIBLE);
				return false;
			}
		});
		ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				page = 1;
				load_more();
				mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

				// 加载操作
				Log.e("getCount", (adapter == null ? 0 : adapter.getCount()) + "||" + total);
				// Paging continues only while the adapter shows fewer rows than total. For
				// example, with total 45 and 40 rows shown it fetches the next page, while with 45
				// rows, or no adapter yet, it ends at once.
				if (adapter != null && adapter.getCount() < total) {
					page++;
					load_more();
					mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);

				} else {

					ptrl.loadmoreFinish(2);

				}
			}
		});
		menus();// 菜单
	}

	/** 菜单 */
	private void menus() {
		// Fetches the category tree. The callback flattens it into all, menutotal and menumm and
		// builds the left drawer from all.
		VolleyRequest.getInstance().newJsonObjectRequest(
				"http://api.appserver.example/v1/category", null,
				new Response.Listener<JSONObject>() {
					private String data;
					private LinkedList<Children> users;
					private ArrayList<Map<String, Object>> total,mm;

					@Override
					public void onResponse(JSONObject arg0) {
						try {
							// The shared lists are recreated on each response, and the drawer
							// click handler reads the fields at click time, so it always passes
							// the newest lists.
							all = new ArrayList<Map<String, Object>>();
							menutotal = new ArrayList<Map<String, Object>>();
							menumm = new ArrayList<Map<String, Object>>();
							JSONArray array = arg0.getJSONArray("data");
							data = array.toString();
							System.err.println("JSON fragment_data--->" + data);
							Type listType = new TypeToken<LinkedList<Children>>() {
							}.getType();
							Gson gson = new Gson();
							users = gson.fromJson(data, listType);
							// Each parent is added to all before its children, so parents and
							// children interleave: parents A (two children) and B (one child) give
							// A, A1, A2, B, B1.
							for (Children user : users) {
								Map<String, Object> map = new HashMap<String, Object>();
								Map<String, Object> mapt = new HashMap<String, Object>();
								Map<String, Object> uu = new HashMap<String, Object>();
								map.put("catid", user.getCatid());
								map.put("articles", user.getArticles());
								map.put("catname", user.getCatname());
								map.put("upid", user.getUpid());
								all.add(map);
								mapt.put("catid", user.getCatid().toString());
								// One entry per top category, with catid as a string and its child
								// count under "total".
								mapt.put("total", user.getChildrens().size());
								menutotal.add(mapt);
								// uu maps the parent's name to its own catid. Each child name is
								// added to the same uu, also mapped to the parent's catid.
								uu.put(user.getCatname(), user.getCatid());
								menumm.add(uu);
								System.err.println("total-->"+user.getChildrens().size());
								for (int i = 0; i < user.getChildrens().size(); i++) {
									Map<String, Object> mapm = new HashMap<String, Object>();
									Map<String, Object> umap = new HashMap<String, Object>();

									mapm.put("catid", user.getChildrens()
											.get(i).getCatid());
									mapm.put("upid", user.getChildrens().get(i)
											.getUpid());
									mapm.put("articles", user.getChildrens()
											.get(i).getArticles());
									mapm.put("catname", user.getChildrens()
											.get(i).getCatname());
									// The same uu object is added to menumm once per child, so a
									// parent with id 5 and children A1 and A2 leaves three
									// references to {A:5, A1:5, A2:5}.
									uu.put(user.getChildrens().get(i)
											.getCatname(), user.getCatid());
									menumm.add(uu);

									all.add(mapm);
								}
							}
							// Cache keys "mmenu"+catid are seeded only while the first row's key
							// is absent. menumm and all grow in step, so menumm.get(i) is the uu
							// for the group holding all.get(i), and every stored value is that
							// group's parent catid. For example, A1 stores 5.
							if (mCache.getAsString("mmenu" + all.get(0).get("catid").toString()) == null) {
								for (int i = 0; i < menumm.size(); i++) {
									mCache.put("mmenu" + all.get(i).get("catid"), menumm.get(i).get(all.get(i).get("catname")).toString());
								}
							}
							
							MenuAdapter menuAdapter = new MenuAdapter(
									mContext, all);
							// The header takes list position 0, which is why the click handler
							// skips 0 and passes position minus one as the index into all.
							listViewL
									.addHeaderView(LayoutInflater
											.from(mContext)
											.inflate(
													com.peldelio.main.R.layout.menu_head,
													listViewL, false));
							listViewL.setVerticalScrollBarEnabled(true);
							listViewL.setAdapter(menuAdapter);

							listViewL
									.setOnItemClickListener(new ListView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, final int position,
												long id) {
											if (position != 0) {
												Intent i = new Intent();
												i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
														| Intent.FLAG_ACTIVITY_CLEAR_TOP);
												i.putExtra("menu", all);
												i.putExtra("total", menutotal);
												i.putExtra("position",
														position - 1 + "");
												i.setClass(mContext,
														TabHostActivity.class);
												startActivity(i);
											}
											mDrawerLayout.closeDrawers();
										}
									});
							showView = listViewL;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		dataR = new ArrayList<HashMap<String, Object>>();

		FloatingActionButton actionA = (FloatingActionButton) this
				.findViewById(R.id.menu_a);// 0
		FloatingActionButton actionB = (FloatingActionButton) this
				.findViewById(R.id.menu_b);// 1
		FloatingActionButton actionC = (FloatingActionButton) this
				.findViewById(R.id.menu_c);// 2
		FloatingActionButton actionD = (FloatingActionButton) this
				.findViewById(R.id.menu_d);// 3
		menuMultipleActions = (FloatingActionsMenu) this
				.findViewById(R.id.multiple_actions);
		// Buttons A, B and D call static methods on Main and then finish this activity. Button C
		// restarts this activity with CLEAR_TOP.
		actionA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.CenterFragment();
				menuMultipleActions.collapse();
				finish();
			}
		});
		actionB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.message();
				// Through MessageTabHost's static fields, colours the first tab button as selected
				// and the second as unselected, then shows pager page 0.
				MessageTabHost.prodect_Btn
						.setTextColor(Color.parseColor("#f4d64f"));
				MessageTabHost.msg_Btn
						.setTextColor(Color.parseColor("#939393"));
				MessageTabHost.mViewPager.setCurrentItem(0);
				menuMultipleActions.collapse();
				finish();
			}
		});
		actionC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setClass(mContext, ActivitiesListFrag.class);
				startActivity(i);

				menuMultipleActions.collapse();
			}
		});
		actionD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.user();
				menuMultipleActions.collapse();
				finish();
			}
		});
		mDrawerLayout = (DrawerLayout) this
				.findViewById(R.id.activitise_drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mDrawerLayout.setScrimColor(Color.TRANSPARENT);
		mDrawerLayout.setDrawerListener(new MyDrawerListener());
	}

	/**
	 * Loads page 1 into mylist and creates the adapter and item click handler. load_more's later
	 * pages call methods on this adapter, so this must have succeeded first.
	 */
	public void activitise() {
		HttpUtils http = new HttpUtils();
		// Clears xUtils' shared GET cache so the request reaches the server instead of returning
		// an earlier cached body for the same URL.
		http.sHttpCache.clear();
		http.send(HttpRequest.HttpMethod.GET, "http://api.appserver.example"
				+ "/v2/activities?page=1&perpage=20" + "&uid="
				+ mCache.getAsString("uid") + "&auth_code="
				+ mCache.getAsString("Auth_code"),
				new RequestCallBack<String>() {
					private String data;
					private ArrayList<Children> listBean;
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result).getJSONObject("data");
							data = jsonObject.getJSONArray("data").toString();
							total = jsonObject.getInt("total");
							Log.d("total", total + "");
							Type listType = new TypeToken<LinkedList<activites_Data>>() {
									}.getType();
							Gson gson = new Gson();
							LinkedList<activites_Data> users = gson.fromJson(
									data, listType);
							for (activites_Data user : users) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("title", user.getTitle());
								map.put("status_val", user.getStatus_val());
								map.put("thumb_image", user.getThumb_image());
								map.put("id", user.getId());
								map.put("signed", user.getSigned());
								map.put("status", user.getStatus());
								map.put("type", user.getType());
								map.put("is_activity", user.getIs_activity());
								mylist.add(map);
							}
							adapter = new ActivitiesAdapter(mContext, mylist);
							listView.setAdapter(adapter);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> arg0, View arg1,
												int pos, long arg3) {
											// 筛选、搜索、刷新后读适配器当前显示的列表
											ArrayList<Map<String, Object>> mylist = adapter.mCatid;
											Log.d("点击了",mylist.get(pos).get("is_activity")+"");
											Intent i;
											i = new Intent();
											i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
													| Intent.FLAG_ACTIVITY_CLEAR_TOP);
											i.putExtra("Id", mylist.get(pos)
													.get("id").toString());
											i.putExtra("title", mylist.get(pos)
													.get("title").toString());
											i.putExtra("status",
													mylist.get(pos)
															.get("status")
															.toString());
											i.putExtra("type", mylist.get(pos)
													.get("type").toString());
											i.putExtra("is_activity",mylist.get(pos).get("is_activity")+"");
											// A non-null is_activity opens the detail screen and
											// null opens the lottery screen. In the null case the
											// extra holds the text "null", because the value is
											// concatenated with an empty string.
											if (mylist.get(pos).get("is_activity") !=null) {
												i.setClass(mContext,
														Activities_detail.class);
											}else{
												i.setClass(mContext,
														Activities_lottery.class);
											
											}
											startActivity(i);
						
										}
									});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/** 刷新数据 */
	public void load_more() {
		// On page 1, a new list replaces mylist and the adapter's old data is left alone. Later
		// pages append to the same mylist, which then holds every page fetched so far.
		if (page == 1) {
			mylist = new ArrayList<Map<String, Object>>();
			mylist.clear();
		}
		HttpUtils http = new HttpUtils();
		http.sHttpCache.clear();
		http.send(HttpRequest.HttpMethod.GET, "http://api.appserver.example"
				+ "/v2/activities?page=" + page + "&perpage=20" + "&uid="
				+ mCache.getAsString("uid") + "&auth_code="
				+ mCache.getAsString("Auth_code"),
				new RequestCallBack<String>() {
					private String data;
					private ArrayList<Children> listBean;
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result).getJSONObject("data");
							data = jsonObject.getJSONArray("data").toString();
							total = jsonObject.getInt("total");
							Log.d("total", total + "");
							Type listType = new TypeToken<LinkedList<activites_Data>>() {
									}.getType();
							Gson gson = new Gson();
							LinkedList<activites_Data> users = gson.fromJson(
									data, listType);
							for (activites_Data user : users) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("title", user.getTitle());
								map.put("status_val", user.getStatus_val());
								map.put("thumb_image", user.getThumb_image());
								map.put("id", user.getId());
								map.put("signed", user.getSigned());
								map.put("status", user.getStatus());
								map.put("type", user.getType());
								map.put("is_activity", user.getIs_activity());
								mylist.add(map);
							}
							// Both calls receive the whole mylist, not only the rows just added:
							// getMoreItem for later pages and getNewMoreItem for page 1.
							if (page != 1) {
								adapter.getMoreItem(mylist);
							} else {
								adapter.getNewMoreItem(mylist);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Undoes the increment made in onLoadMore, so the same page is requested
						// again next time; a failed page 1 leaves page unchanged.
						if (page != 1) {
							page--;
						}
					}
				});
	}

	/**
	 * A keystroke only re-requests the keyboard and the text input type; the search itself waits
	 * for submit. Returning true marks the event as handled.
	 */
	@Override
	public boolean onQueryTextChange(String arg0) {
		imm.showSoftInputFromInputMethod(searchview.getWindowToken(), 0);
		searchview.setFocusable(true);
		searchview.setInputType(InputType.TYPE_CLASS_TEXT);
		return true;
	}

	/**
	 * Hides the keyboard before searching, so results are not covered.
	 */
	public boolean onQueryTextSubmit(String query) {
		hidekeybrod();
		Search_data(query);
		return true;
	}

	/** 搜索功能实现 */
	public void Search_data(String query) {
		HttpUtils http = new HttpUtils();
		http.sHttpCache.clear();
		// 关键字编码后再拼入地址
		String keyword = query;
		try {
			// For example, a space becomes "+". If encoding throws, the raw query is placed in the
			// URL.
			keyword = URLEncoder.encode(query, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Search sends no page or perpage, so results come back as one set.
		http.send(HttpRequest.HttpMethod.GET, "http://api.appserver.example"
				+ "/v2/activities?keyword=" + keyword + "&uid="
				+ mCache.getAsString("uid") + "&auth_code="
				+ mCache.getAsString("Auth_code"),
				new RequestCallBack<String>() {
				
					private String data;
					private ArrayList<Children> listBean;
					public String choose;
					public ArrayList<Map<String, Object>> new_mylist;

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							new_mylist = new ArrayList<Map<String, Object>>();
							JSONObject jsonObject = new JSONObject(
									responseInfo.result).getJSONObject("data");
							data = jsonObject.getJSONArray("data").toString();
							Type listType = new TypeToken<LinkedList<activites_Data>>() {
									}.getType();
							Gson gson = new Gson();
							LinkedList<activites_Data> users = gson.fromJson(
									data, listType);
							for (activites_Data user : users) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("title", user.getTitle());
								map.put("status_val", user.getStatus_val());
								map.put("thumb_image", user.getThumb_image());
								map.put("id", user.getId());
								map.put("signed", user.getSigned());
								map.put("status", user.getStatus());
								map.put("type", user.getType());
								map.put("is_activity", user.getIs_activity());
								new_mylist.add(map);
								
							}
							
							// Detaching first and then attaching a new adapter replaces whatever
							// was shown. total is set to the hit count, so onLoadMore stops at
							// once.
							listView.setAdapter(null);
							adapter = new ActivitiesAdapter(mContext, new_mylist);
							total = adapter.getCount();
							Log.d("total", total + "");
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> arg0, View arg1,
												int pos, long arg3) {
											ArrayList<Map<String, Object>> new_mylist = adapter.mCatid;
											Log.d("点击了",new_mylist.get(pos).get("is_activity")+"");
											Intent i;
											i = new Intent();
											i.putExtra("Id", new_mylist.get(pos)
													.get("id").toString());
											i.putExtra("title", new_mylist.get(pos)
													.get("title").toString());
											i.putExtra("status",
													new_mylist.get(pos)
															.get("status")
															.toString());
											i.putExtra("type", new_mylist.get(pos)
													.get("type").toString());
											i.putExtra("is_activity",new_mylist.get(pos).get("is_activity")+"");

											if (new_mylist.get(pos).get("is_activity") !=null) {
												i.setClass(mContext,
														Activities_detail.class);
											}else{
												i.setClass(mContext,
														Activities_lottery.class);
											
											}
											startActivity(i);
						
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String ex) {

					}
				});
	}

	/** 选择 */
	public void Choose_data(final String query) {
		HttpUtils http = new HttpUtils();
		http.sHttpCache.clear();
		http.send(HttpRequest.HttpMethod.GET, "http://api.appserver.example"
				+ "/v2/activities?page=1&perpage=20" + "&uid="
				+ mCache.getAsString("uid") + "&auth_code="
				+ mCache.getAsString("Auth_code"),
				new RequestCallBack<String>() {
					public String data;
					public ArrayList<Map<String, Object>> new_mylist;
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result).getJSONObject("data");
							data = jsonObject.getJSONArray("data").toString();
							Log.d("total", total + "");

							// Keeps rows whose type is not the literal text "type" and whose
							// signed value equals "true"; each map is shared, not copied.
							if (query.equals("0")) {
								new_mylist = new ArrayList<Map<String, Object>>();
								for (int i = 0; i < mylist.size(); i++) {
									if (!mylist.get(i).get("type")
											.equals("type")
											&& mylist.get(i).get("signed")
													.equals("true")) {
										new_mylist.add(mylist.get(i));

										Log.d("activities_url",
												new_mylist.size() + "");
									}
								}

							} else {
								new_mylist = mylist;

							}

							Log.d("activities_url",
									mylist.size() + "|" + new_mylist.size());
							listView.setAdapter(null);
							adapter = new ActivitiesAdapter(mContext,
									new_mylist);
							// The filtered view uses its own row count as total, so it never
							// pages. The full view uses the server total, so load-more works
							// again.
							total = query.equals("0") ? adapter.getCount() : jsonObject.getInt("total");
							Log.d("total", total + "");
							listView.setAdapter(adapter);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	/**
	 * Hides the keyboard for the search view's window and drops its focus; it does nothing if the
	 * view was never found.
	 */
	void hidekeybrod() {
		if (searchview != null) {
			if (imm != null) {
				imm.hideSoftInputFromWindow(searchview.getWindowToken(), 0);
			}
			searchview.clearFocus();
		}
	}

	/**
	 * Opens PdActivity with the given Source string as its "Source" extra.
	 */
	public void PdFragment(String Source) {
		Log.d("PdFragment", Source);
		Intent i = new Intent();
		i.putExtra("Source", Source);
		i.setClass(mContext, PdActivity.class);
		startActivity(i);
	}

	/**
	 * Tracks which drawer is open through the isDirection flags. Closing the right drawer points
	 * showView back at the left list.
	 */
	private class MyDrawerListener extends DrawerLayout.SimpleDrawerListener {
		@Override
		public void onDrawerOpened(View drawerView) {
			if (drawerView == listViewL) {
				isDirection_left = true;
			} else if (drawerView == listViewR) {
				isDirection_right = false;
			}
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			if (drawerView == listViewL) {
				isDirection_left = false;
			} else if (drawerView == listViewR) {
				isDirection_right = false;
				showView = listViewL;
			}
		}
	}

	/**
	 * Reports the page start and resume to Umeng and Baidu analytics under the page name
	 * "SplashScreen"; onPause mirrors each call in reverse so the page time is closed.
	 */
	public void onResume() {
		Log.w("baidu_TAG", "Activity1.OnResume()");
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	public void onPause() {
		Log.w("baidu_TAG", "Activity1.onPause()");
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	/** 下拉监听 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ptrl.refreshFinish(0);
				break;

			case 1:
				ptrl.loadmoreFinish(0);
				break;

			}
		}
	};
}
