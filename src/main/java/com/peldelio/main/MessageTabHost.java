/*
 * Builds the messages tab, where two buttons switch a ViewPager between ProdFrag and
 * comments_v2ListFrag and a page change recolours the button texts. The buttons, the pager, its
 * adapter and the not-logged-in view are public static fields, so other classes can reach them,
 * and every onCreateView overwrites them. When no uid is cached, the not-logged-in view is shown
 * and the pager is hidden.
 */
package com.peldelio.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import libcore.io.ACache;

/**
 * 消息页：两个标签（产品动态 ProdFrag、回复我的 comments_v2ListFrag）和它们的 ViewPager。
 */
@SuppressLint("ValidFragment")
public class MessageTabHost extends Fragment {

	public static Button prodect_Btn;
	public static Button msg_Btn;
	public static ViewPager mViewPager;
	public static FragmentPagerAdapter pagerAdapter;
	public static View unlogin_pf;
	private Context mContext;

	public MessageTabHost(Context context) {
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.prodect_fragment, container, false);
		prodect_Btn = (Button) view.findViewById(R.id.prodect_Btn);
		msg_Btn = (Button) view.findViewById(R.id.msg_Btn);
		unlogin_pf = view.findViewById(R.id.unlogin_pf);
		mViewPager = (ViewPager) view.findViewById(R.id.prodect_pager);
		// Both page fragments are created once per onCreateView, and getItem hands back these same
		// instances rather than new ones.
		final Fragment[] pages = { new ProdFrag(mContext), new comments_v2ListFrag(mContext) };
		pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}

			// 登录后 notifyDataSetChanged 让两页重新加载
			@Override
			public int getItemPosition(Object object) {
				return PagerAdapter.POSITION_NONE;
			}
		};
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position 0 highlights the products button and position 1 the messages button;
				// the other button turns grey.
				prodect_Btn.setTextColor(Color.parseColor(position == 0 ? "#f4d64f" : "#939393"));
				msg_Btn.setTextColor(Color.parseColor(position == 1 ? "#f4d64f" : "#939393"));
			}
		});
		prodect_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		msg_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});
		if (ACache.get(mContext).getAsString("uid") == null) {
			unlogin_pf.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the pager's space in the layout.
			mViewPager.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
