/*
 * Shows one top-level category of articles as a row of swipeable pages with scrolling tab labels,
 * plus a left drawer listing all categories and a floating action menu. onCreate reads a flattened
 * category list and per-group child counts from the intent, turns the counts into group sizes,
 * finds the selected entry's top-level id, and builds one MyFragment for each entry in that
 * group's slice, opening on the selected entry. Static fields carry the menu, ids and sizes so
 * that the static tab adapter labels the same slice. The response to a category request rebuilds
 * the list for the drawer, and drawer items restart this activity at a new position.
 */
package com.peldelio.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.astuetz.viewpager.extensions.ScrollingTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.baidu.mobstat.StatService;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldelio.member.CircleImg;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabHostActivity extends FragmentActivity {

	/**
	 * Static, so each onCreate replaces it and every instance of this activity shares it.
	 */
	private static FragsAdapter pagerAdapter;

	private ImageButton ibhome, ibmsg, ibuser, ibsr;

	private BitmapUtils bitmapUtils;
	private List<Fragment> Listfargment = null;
	/**
	 * Flattened category list from the intent: each top-level entry followed by its children, in
	 * the order the group sizes assume. It is static so ScrollingTabsAdapter can read it.
	 */
	private static List<Map<String, Object>> menu;
	/**
	 * catid and upid of the selected entry. upid 0 marks a top-level entry, so the group id is
	 * catid when upid is 0 and upid otherwise.
	 */
	private static String catid;
	private static String upid;
	/**
	 * One map per top-level category, whose "total" is its child count. initialization() needs at
	 * least four entries.
	 */
	private List<Map<String, Object>> total;;
	private Context mContext;
	protected mCenterFragment mCenterFragment;
	// number of tabs in each top-level category (its children plus the category itself)
	private static int firstCount, secondCount, thirdCount, fourthCount;
	private static ViewPager mViewPager;
	private SharedPreferences sharedPrefs;
	private ScrollingTabsView scrollingTabs;
	private ScrollingTabsAdapter scrollingTabsAdapter;
	/**
	 * Index of the selected entry within its group's slice, which is the pager's page index.
	 */
	private static int pageIndex;
	private FloatingActionsMenu menuMultipleActions;

	/**
	 * Cache opened in onCreate. The category response writes keys of the form mmenu plus catid to
	 * it.
	 */
	private static ACache mCache;

	/**
	 * Index into menu of the selected entry, parsed from the string extra "position".
	 */
	private Integer position;

	private ProgressDialog progressDialog;

	private ImageButton head_layout_back;

	private ImageView navigationnar;

	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static TabHostActivity mactivity;

	private TextView navigationnarTv;

	protected MenuAdapter MenuAdapter;

	private MyBaseAdapter adapter;

	private ArrayList<Map<String, Object>> ms;

	protected ListView listViewL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set before setContentView so the layout is inflated with this theme.
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.viewpager_activity);

		mCache = ACache.get(this);

		mactivity = this;

		mContext = this.getApplicationContext();

		/* 得到一个Intent用于获取从前一个Activity传来的数据 */
		Intent intent = getIntent();
		// The extra is a string, so a missing or non-numeric value throws NumberFormatException
		// here.
		position = Integer.valueOf(intent.getStringExtra("position"));
		/* 得到前一个页面传来的数据 */
		menu = (List<Map<String, Object>>) intent.getSerializableExtra("menu");

		total = (List<Map<String, Object>>) intent.getSerializableExtra("total");
		// These two ids decide which of the four groups is shown. menu must hold an entry at
		// position.
		catid = menu.get(position).get("catid").toString();
		upid = menu.get(position).get("upid").toString();

		Log.d("tag:", "" + menu);
		Log.d("tag:", "" + total);
		Log.d("tag:", position + "" + "upid" + (Integer.valueOf(upid) == 0 ? Integer.valueOf(catid) : Integer.valueOf(upid)) + "catid" + Integer.valueOf(catid));

		sharedPrefs = getSharedPreferences("init_data", Context.MODE_PRIVATE);

		mViewPager = (ViewPager) findViewById(R.id.tab_viewpager);
		// 适配

		DisplayMetrics dm = new DisplayMetrics();
		// The screen density is used below to size the title image in pixels.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		navigationnar = (ImageView) findViewById(R.id.tab_navigationnar);

		head_layout_back = (ImageButton) findViewById(R.id.tab_head_layout_back);
		head_layout_back.setImageResource(R.drawable.back1x);
		head_layout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mDrawerLayout = (DrawerLayout) findViewById(R.id.tab_drawer_layout);

		// 设置抽屉的阴影
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// A transparent scrim keeps the content fully visible while the drawer is open.
		mDrawerLayout.setScrimColor(Color.TRANSPARENT);
		mDrawerLayout.setDrawerListener(new MyDrawerListener());

		// The anonymous listener's own total field shadows the activity's, so drawer clicks pass
		// the freshly built lists, not the intent's. The error handler does nothing, which leaves
		// the drawer list without an adapter.
		VolleyRequest.getInstance().newJsonObjectRequest("http://api.storyapp.example/v1/category", null, new Response.Listener<JSONObject>() {
			private String data;
			private ArrayList<Map<String, Object>> mm;
			private ArrayList<Map<String, Object>> total;

			@Override
			public void onResponse(JSONObject response) {

				try {
					all = new ArrayList<Map<String, Object>>();
					total = new ArrayList<Map<String, Object>>();
					mm = new ArrayList<Map<String, Object>>();

					// A missing "data" key throws JSONException, which is caught and leaves the
					// drawer unset. The array is serialized again so Gson can parse it into
					// Children objects.
					JSONArray array = response.getJSONArray("data");
					data = array.toString();
					System.err.println("JSON fragment_data--->" + data);

					Type listType = new TypeToken<LinkedList<Children>>() {
					}.getType();

					Gson gson = new Gson();
					LinkedList<Children> users = gson.fromJson(data, listType);

					// Flattens the tree: each parent is added to all, followed by each of its
					// children, matching the layout the group sizes assume. total gets one entry
					// per parent holding its child count.
					for (Iterator iterator = users.iterator(); iterator.hasNext();) {
						Children user = (Children) iterator.next();
						Map<String, Object> map = new HashMap<String, Object>();
						Map<String, Object> mapt = new HashMap<String, Object>();
						Map<String, Object> uu = new HashMap<String, Object>();

						map.put("catid", user.getCatid());
						map.put("articles", user.getArticles());
						map.put("catname", user.getCatname());
						map.put("upid", user.getUpid());
						all.add(map);

						mapt.put("catid", user.getCatid().toString());
						mapt.put("total", user.getChildrens().size());
						total.add(mapt);
						// uu is one map per parent. It is added to mm once for the parent and once
						// per child, so mm stays index-aligned with all, and every catname in the
						// group maps to the parent's catid.
						uu.put(user.getCatname(), user.getCatid());
						mm.add(uu);

						System.err.println("total-->" + user.getChildrens().size());
						for (int i = 0; i < user.getChildrens().size(); i++) {
							Map<String, Object> mapm = new HashMap<String, Object>();
							Map<String, Object> mm2 = new HashMap<String, Object>();

							mapm.put("catid", user.getChildrens().get(i).getCatid());
							mapm.put("upid", user.getChildrens().get(i).getUpid());
							mapm.put("articles", user.getChildrens().get(i).getArticles());
							mapm.put("catname", user.getChildrens().get(i).getCatname());
							uu.put(user.getChildrens().get(i).getCatname(), user.getCatid());
							mm.add(uu);
							all.add(mapm);
						}

					}
					// Writes mmenu plus catid, mapped to the top-level catid, for every category,
					// but only when the first category's key is missing, so an existing cache is
					// left alone. For example, a child with catid 7 under parent 2 gets mmenu7 =
					// 2.
					if (mCache.getAsString("mmenu" + all.get(0).get("catid").toString()) == null) {
						for (int i = 0; i < mm.size(); i++) {
							mCache.put("mmenu" + all.get(i).get("catid"), mm.get(i).get(all.get(i).get("catname")).toString());
						}
					}

					MenuAdapter = new MenuAdapter(mContext, all);

					listViewL = (ListView) findViewById(R.id.left_drawer);
					// The header occupies list position 0, which the click handler skips and
					// subtracts from every other position.
					listViewL.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.menu_head, listViewL, false));
					listViewL.setVerticalScrollBarEnabled(true);
					listViewL.setAdapter(MenuAdapter);
					listViewL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// position - 1 steps past the header to an index in all. NEW_TASK is
							// required because mContext is the application context. CLEAR_TOP
							// clears activities above an existing instance of this activity in the
							// task.
							if (position != 0) {
								Intent i = new Intent();
								i.putExtra("menu", all);
								i.putExtra("total", total);
								i.putExtra("position", "" + (position - 1));
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

								i.setClass(mContext, TabHostActivity.class);
								startActivity(i);
							}
							// The drawer closes on every click, including clicks on the header.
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
			public void onErrorResponse(VolleyError error) {
			}
		});

		final FloatingActionButton actionA = (FloatingActionButton) findViewById(R.id.menu_a);
		FloatingActionButton actionB = (FloatingActionButton) findViewById(R.id.menu_b);
		FloatingActionButton actionC = (FloatingActionButton) findViewById(R.id.menu_c);
		FloatingActionButton actionD = (FloatingActionButton) findViewById(R.id.menu_d);

		menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);

		// Actions A, B and D call a static method on Main and then finish, so this screen closes.
		// Action C starts ActivitiesListFrag on top and leaves this screen open.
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
				// Reaches into MessageTabHost's static views to highlight its first button and
				// show page 0. Those fields must be non-null, or this throws.
				Main.message();
				MessageTabHost.prodect_Btn.setTextColor(Color.parseColor("#f4d64f"));
				MessageTabHost.msg_Btn.setTextColor(Color.parseColor("#939393"));
				MessageTabHost.mViewPager.setCurrentItem(0);

				menuMultipleActions.collapse();
				finish();
			}
		});
		actionC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

		android.view.ViewGroup.LayoutParams para;
		para = navigationnar.getLayoutParams();

		// Converts 18 by 104 density-independent units to pixels. At density 2.0 this gives 36 by
		// 208 px.
		para.height = (int) (18 * dm.density); // 这里定义的是一个标准尺寸
		para.width = (int) (104 * dm.density); // 这里定义的是一个标准尺寸
		navigationnar.setLayoutParams(para);

		// Must run before the switch, because the group sizes it sets choose the pager slice and
		// the start page.
		initialization();

		// 加载Fragment
		switch (Integer.valueOf(upid) == 0 ? Integer.valueOf(catid) : Integer.valueOf(upid)) {
		// The switch uses the selected entry's top-level id. Ids 1, 2, 14 and 15 are the four
		// groups in menu order, and each slice starts after the sizes of the groups before it. Any
		// other id leaves the pager without an adapter.
		case 1:
			Listfargment = new ArrayList<Fragment>();

			Log.d("Mtital", "catid" + catid + "upid" + upid);
			// 设置多少个是页面排在后面
			pageIndex = 0;
			// Group 1 starts at index 0, so position is already the page index.
			pageIndex += position;

			navigationnar.setImageResource(R.drawable.nbstory2x);

			for (int i = 0; i < firstCount; i++) {

				// Each fragment gets its index in menu and that entry's catid.
				Listfargment.add(new MyFragment(this, i, menu.get(i).get("catid").toString()));
			}
			Log.d("fragList", "" + Listfargment.size());
			pagerAdapter = new FragsAdapter(getSupportFragmentManager(), Listfargment);
			mViewPager.setAdapter(pagerAdapter);

			// Set after the adapter, so the pager opens on the selected entry rather than on page
			// 0.
			mViewPager.setCurrentItem(pageIndex);

			break;

		case 2:
			Listfargment = new ArrayList<Fragment>();
			// With group sizes 4, 5, 3 and 6, group 2 covers menu indexes 4 to 8. Position 6 then
			// gives page 2, with fragments for indexes 4 through 8.
			pageIndex = 0;
			// 设置多少个是页面排在后面
			pageIndex = position - firstCount;

			navigationnar.setImageResource(R.drawable.nbknowledge2x);

			for (int i = 0; i < secondCount; i++) {
				Listfargment.add(new MyFragment(this, (firstCount + i), menu.get(firstCount + i).get("catid").toString()));

			}
			pagerAdapter = new FragsAdapter(getSupportFragmentManager(), Listfargment);
			mViewPager.setAdapter(pagerAdapter);

			mViewPager.setCurrentItem(pageIndex);
			break;
		case 14:
			Listfargment = new ArrayList<Fragment>();
			// Group 14 starts after the first two groups. With sizes 4 and 5, its first entry is
			// at index 9.
			pageIndex = 0;
			// 设置多少个是页面排在后面
			pageIndex = position - firstCount - secondCount;

			navigationnar.setImageResource(R.drawable.nbtips2x);

			for (int i = 0; i < thirdCount; i++) {
				Listfargment.add(new MyFragment(this, i + firstCount + secondCount, menu.get(firstCount + secondCount + i).get("catid").toString()));

			}
			pagerAdapter = new FragsAdapter(getSupportFragmentManager(), Listfargment);
			mViewPager.setAdapter(pagerAdapter);

			mViewPager.setCurrentItem(pageIndex);
			break;
		case 15:
			Listfargment = new ArrayList<Fragment>();
			// Group 15 starts after the first three groups. With sizes 4, 5 and 3, its first entry
			// is at index 12.
			pageIndex = 0;
			// 设置多少个是页面排在后面
			pageIndex = position - firstCount - secondCount - thirdCount;

			navigationnar.setImageResource(R.drawable.nbguid2x);

			for (int i = 0; i < fourthCount; i++) {
				Listfargment.add(new MyFragment(this, i + firstCount + secondCount + thirdCount, menu.get(firstCount + secondCount + thirdCount + i).get("catid").toString()));

			}
			pagerAdapter = new FragsAdapter(getSupportFragmentManager(), Listfargment);
			mViewPager.setAdapter(pagerAdapter);

			mViewPager.setCurrentItem(pageIndex);
			break;
		default:
			break;
		}
		// The tabs are bound after the pager has its adapter, and they label pages from the same
		// static slice.
		scrollingTabs = (ScrollingTabsView) findViewById(R.id.tab_scrollabletabview);
		scrollingTabsAdapter = new ScrollingTabsAdapter(this);
		scrollingTabs.setAdapter(scrollingTabsAdapter);

		scrollingTabs.setViewPager(mViewPager);

	}

	private CircleImg Headerimg;

	private TextView Headertv;

	private DrawerLayout mDrawerLayout;

	private boolean isDirection_left = false;

	private boolean isDirection_right = false;;

	/**
	 * Flattened category list built from the server response. The drawer's MenuAdapter uses it,
	 * and drawer clicks pass it on.
	 */
	protected ArrayList<Map<String, Object>> all;

	private ListView listViewR;

	/**
	 * The drawer list treated as current. It is set to the left list after the response and again
	 * when the right drawer closes.
	 */
	protected ListView showView;

	/* 用于导航抽屉 */
	private class MyDrawerListener extends DrawerLayout.SimpleDrawerListener {

		/**
		 * Tracks which drawer is open by comparing the opened or closed view against the two
		 * lists.
		 */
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
	 * Each group size is its child count plus 1 for the parent itself, so total values 3, 4, 2 and
	 * 5 give sizes 4, 5, 3 and 6. It reads total entries 0 to 3 in order, so fewer than four
	 * entries throws IndexOutOfBoundsException.
	 */
	private void initialization() {
		firstCount = Integer.valueOf(total.get(0).get("total").toString()) + 1;
		secondCount = Integer.valueOf(total.get(1).get("total").toString()) + 1;
		thirdCount = Integer.valueOf(total.get(2).get("total").toString()) + 1;
		fourthCount = Integer.valueOf(total.get(3).get("total").toString()) + 1;

		Log.d("Mtital", "" + firstCount + secondCount + thirdCount + fourthCount);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("Storyapp_Android", "First Fragment resume");
		// The "member" page start here is paired with the page end in onPause, and likewise for
		// StatService.
		MobclickAgent.onPageStart("member");

		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("Storyapp_Android", "First Fragment pause");
		MobclickAgent.onPageEnd("member");
		StatService.onPause(this);

	}

	/**
	 * Serves the prebuilt fragment list. If the state adapter drops a page and asks for it again,
	 * getItem returns the same instance from the list.
	 */
	private class FragsAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragList;

		public FragsAdapter(FragmentManager fragmentManager, List<Fragment> listfargment) {
			super(fragmentManager);
			fragList = listfargment;
		}

		@Override
		public int getCount() {
			return fragList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragList.get(position);
		}

		/**
		 * Both overrides only delegate to the superclass.
		 */
		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			return super.instantiateItem(arg0, arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	/**
	 * Static, so it reads the static menu, ids and group sizes set by the latest onCreate, not
	 * state of its own.
	 */
	private static class ScrollingTabsAdapter implements TabsAdapter {

		public String[] mTitles;
		private Activity mContext;

		public ScrollingTabsAdapter(Activity ctx) {
			mContext = ctx;
		}

		@Override
		public View getView(int position) {

			// Inflates a new Button with no parent on each call. Its text comes from the same menu
			// slice the pager uses.
			Button tab = (Button) mContext.getLayoutInflater().inflate(R.layout.tab_scrolling, null);

			LayoutInflater inflater = mContext.getLayoutInflater();
			switch (Integer.valueOf(upid) == 0 ? Integer.valueOf(catid) : Integer.valueOf(upid)) {
			// Offsets by the sizes of earlier groups, as the pager does. A position past the group
			// size leaves the tab without text.
			case 1:
				if (position < firstCount) {
					tab.setText(menu.get(position).get("catname").toString());
				}
				break;
			case 2:
				if (position < secondCount) {
					tab.setText(menu.get(firstCount + position).get("catname").toString());
				}
				break;
			case 14:
				if (position < thirdCount) {
					tab.setText(menu.get(firstCount + position + secondCount).get("catname").toString());
				}
				break;
			case 15:
				if (position < fourthCount) {
					tab.setText(menu.get(firstCount + position + secondCount + thirdCount).get("catname").toString());
				}
				break;
			default:
				break;
			}

			return tab;
		}

	}

}
