/*
 * Shows one top-level article group as swipeable pages with a scrolling tab strip above them. The
 * constructor keeps the flat menu list and per-group totals, and reads catid/upid from the clicked
 * entry. onCreateView turns the totals into group sizes, picks the group, and slices that group's
 * range out of the menu. It builds one MyFragment per slice entry and opens the pager on the
 * clicked entry's offset inside the slice. Group sizes, menu, catid and upid live in static fields
 * so the static ScrollingTabsAdapter can label tabs with the same slice, and the latest instance's
 * values win.
 */
package com.peldelio.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.ScrollingTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import libcore.io.ACache;

public class ViewPagerAndFragmentTabHost extends Fragment{

	private Context mContext;
	public static RelativeLayout head_layout;
    public static ImageView head_layout_back;
    public static ImageView navigationnar;
	private static ViewPager mViewPager;
	private static FragsAdapter pagerAdapter;
	private List<Fragment> Listfargment = null;
	protected mCenterFragment mCenterFragment;

	/**
	 * Entries 0 to 3 hold the "total" values for the four groups, in the same order their entries
	 * appear in menu.
	 */
	private ArrayList<Map<String, Object>> total; // 记录4大类文章总数
	
	public static TextView navigationnarTv;
	private ScrollingTabsView scrollingTabs;
	private ScrollingTabsAdapter scrollingTabsAdapter;
	/**
	 * Flat list in which each group's entries sit consecutively, so a group's slice starts after
	 * the sizes of all groups before it.
	 */
	private static List<Map<String,Object>> menu; //传递过来的menu
	public int pos; // 传递过来的点击位置
	/**
	 * Index inside the chosen group's slice, not inside the whole menu.
	 */
	private static int currentPage;  // ViewPager初始显示的页
	/**
	 * Each group size is its "total" plus one, set by initialization().
	 */
	private static int group1Count;  // 4大类对应Tab的总数
	private static int group2Count;
	private static int group3Count;
	private static int group4Count;
	private ArrayList<Map<String,Object>> ms;

	private static ACache mCache;
	private ProgressDialog progressDialog;
	private static String catid;
	private static String upid;
	
	/**
	 * position must be a valid index into m, and that entry must have "catid" and "upid" keys, or
	 * toString() fails on a missing value.
	 */
	public ViewPagerAndFragmentTabHost(Context context,int position,List<Map<String,Object>> m,ArrayList<Map<String,Object>> t,ArrayList<Map<String,Object>> mm){
		menu = m;
		mContext = context;
		pos = position;
		mCache = ACache.get(mContext);
		total = t;
		catid = m.get(position).get("catid").toString();
		upid = m.get(position).get("upid").toString();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 激活menu
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.viewpager_fragment, null);
		mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		head_layout = (RelativeLayout) mView.findViewById(R.id.head_layout);
    	head_layout_back = (ImageButton) mView.findViewById(R.id.head_layout_back);
    	navigationnar=(ImageView)mView.findViewById(R.id.navigationnar);
    	navigationnarTv=(TextView)mView.findViewById(R.id.navigationnarTv);
    	
	    	if (head_layout.getVisibility()==View.GONE) {
				head_layout.setVisibility(View.VISIBLE);}
	    	head_layout_back.setImageResource(R.drawable.back1x);
	    	// 返回按钮
	    	head_layout_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A fresh mCenterFragment replaces content_frame on every click.
					// commitAllowingStateLoss lets the commit go through even after the activity
					// state was saved, at the cost of losing that change on restore.
					mCenterFragment = new mCenterFragment(mContext);
					getFragmentManager().beginTransaction()
							.replace(R.id.content_frame, mCenterFragment)
							.commitAllowingStateLoss();
					
				}
			});
	    
	    	 // Converts dp to pixels. At density 2.0 the image becomes 36 px high and 208 px wide.
	    	 android.view.ViewGroup.LayoutParams para2;          //设置分类标题图片尺寸
		     para2 = navigationnar.getLayoutParams();  
		     para2.height = (int)(18*dm.density);
		     para2.width = (int)(104*dm.density);
		     navigationnar.setLayoutParams(para2);
		            
		     
		// 初始化
	    	initialization();
	    pagerAdapter = null;
	    // upid 0 means the clicked entry is itself a top-level group, so its catid selects the
	    // group. Otherwise its parent upid does. Only the values 1, 2, 14 and 15 build an adapter.
	    switch (Integer.valueOf(upid)==0 ? Integer.valueOf(catid) : Integer.valueOf(upid)) {
	      case 1://    说 story 
	    	Listfargment = new ArrayList<Fragment>();
			Log.d("Mtital", "catid"+catid+"upid"+upid);
			currentPage = 0;
			currentPage +=pos;
			navigationnar.setImageResource(R.drawable.nbstory2x);
			for(int i=0;i<group1Count;i++)
				Listfargment.add(new MyFragment(mContext, i,
							menu.get(i).get("catid").toString()));
			pagerAdapter = new FragsAdapter(getChildFragmentManager(), Listfargment);
			break;
	    case 2:// 知 Knowledge
	    	Listfargment = new ArrayList<Fragment>();
	    	currentPage  = 0;
	    	// With group1Count 5 and pos 7, the pager opens on page 2, the third entry of this
	    	// group, which is menu index 7.
	    	currentPage = pos - group1Count;
	    	navigationnar.setImageResource(R.drawable.nbknowledge2x);
	    	for (int i = 0; i < group2Count; i++) {
				Listfargment.add(new MyFragment(mContext,
						group1Count + i, menu.get(group1Count + i).get("catid").toString()));
			}
			pagerAdapter = new FragsAdapter(getChildFragmentManager(), Listfargment);
			break;
	    case 14:// Tips
	    	Listfargment = new ArrayList<Fragment>();
	    	currentPage  =  0;
	    	// Subtracts both earlier group sizes. With sizes 5 and 4 and pos 11, the pager opens
	    	// on page 2 of this group.
	    	currentPage = pos - group1Count - group2Count;
	    	navigationnar.setImageResource(R.drawable.nbtips2x);
	    	for (int i = 0; i < group3Count; i++) {
				Listfargment.add(new MyFragment(mContext,
						group1Count + i + group2Count, menu.get(group1Count + group2Count + i).get("catid").toString()));
			}
			pagerAdapter = new FragsAdapter(getChildFragmentManager(), Listfargment);
			break;
	    
	    case 15:// Guide
	    	Listfargment = new ArrayList<Fragment>();
	    	currentPage  = 0;
	    	// Subtracts all three earlier group sizes to get the offset inside the last group.
	    	currentPage = pos - group1Count - group2Count - group3Count;
	    	navigationnar.setImageResource(R.drawable.nbguid2x);
	    	for (int i = 0; i < group4Count; i++) {
				Listfargment.add(new MyFragment(mContext,
						 group1Count + i + group2Count + group3Count, menu.get(group1Count + group2Count + group3Count + i).get("catid").toString()));
			}
			pagerAdapter = new FragsAdapter(getChildFragmentManager(), Listfargment);
			break;
	    
	    default:
	    	break;
		}
	    
		mViewPager.setAdapter(pagerAdapter);
		// The item is set after the adapter is attached, since the pager needs an adapter to know
		// which pages exist.
		mViewPager.setCurrentItem(currentPage);
	
		scrollingTabs = (ScrollingTabsView) mView.findViewById(R.id.scrollabletabview);
		scrollingTabsAdapter = new ScrollingTabsAdapter(getActivity());
		scrollingTabs.setAdapter(scrollingTabsAdapter);
		// Binding the pager lets the tab strip ask ScrollingTabsAdapter for one tab view per page
		// and follow page changes.
		scrollingTabs.setViewPager(mViewPager);
		
		return mView;
		
	}

	private void initialization() {
		// Integer.parseInt throws NumberFormatException on a non-numeric total. A total of "4"
		// gives a group size of 5.
		group1Count = Integer.parseInt(total.get(0).get("total").toString()) + 1;
		group2Count = Integer.parseInt(total.get(1).get("total").toString()) + 1;
		group3Count = Integer.parseInt(total.get(2).get("total").toString()) + 1;
		group4Count = Integer.parseInt(total.get(3).get("total").toString()) + 1;
		Log.d("Mtital", group1Count+""+group2Count+group3Count+group4Count+"");
	}

	// 内嵌类，创建Tab标签内容
	private static class ScrollingTabsAdapter implements TabsAdapter {
		public String mTitles[];
		private Activity mContext;

		public ScrollingTabsAdapter(Activity ctx) {
			this.mContext = ctx;
		}

		@Override
		public View getView(int position) {
			Button tab = (Button) mContext.getLayoutInflater().inflate(
					R.layout.tab_scrolling, null);

			mContext.getLayoutInflater();
			
			switch (Integer.valueOf(upid)==0 ? Integer.valueOf(catid) : Integer.valueOf(upid)) {
		      case 1:// 说 story 
		    		if (position < group1Count) {
		    			tab.setText(menu.get(position).get("catname")
									.toString());	
		    		}
		    		break;
		      case 2:// 知 Knowledge
		    		if (position < group2Count) {
		    			tab.setText(menu.get(group1Count + position).get("catname")
								.toString());
		    		}
				  break;
		    case 14:// Tips
		    	if (position < group3Count) {
	    			tab.setText(menu.get(group1Count + position + group2Count).get("catname").toString());
	    		}
				    break;
		    
		    case 15:// Guide
		    	if (position < group4Count) {
	    			tab.setText(menu.get(group1Count + position + group2Count + group3Count).get("catname").toString());
	    		}
				 break;
			default:
				break;
				}
			return tab;
		}

	}
	
	// 内嵌类，ViewPager的适配器
	private class FragsAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragList;

		public FragsAdapter(FragmentManager fm, List<Fragment> Fragments) {
			super(fm);
			this.fragList = Fragments;
		}

		@Override
		public int getCount() {
			// Page count is exactly the slice built in onCreateView, one fragment per entry of the
			// chosen group.
			return this.fragList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instance already held in the list rather than creating a new one, so
			// recreated pages reuse that same fragment object.
			return this.fragList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			return super.instantiateItem(arg0, arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("Peldelio_Android", "First Fragment resume");
		
		//在onResume方法中注册页面
		MobclickAgent.onPageStart("member");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("Peldelio_Android", "First Fragment pause");
		
		//在onPause方法中注销页面
		MobclickAgent.onPageEnd("member");
	}
}
