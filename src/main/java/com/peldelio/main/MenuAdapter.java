/*
 * Feeds the flat category list to the left drawer. Each row shows a catname, and rows whose upid
 * is "0" use the first-level layout while all others use the child layout. Positions match the
 * list's indices, and getItem returns the catid at that position.
 */
package com.peldelio.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import libcore.io.ACache;

public class MenuAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> menu;
	private Context context;
    private ACache mCache;
	/**
	 * Keeps the caller's list, so later changes to it show up here once the adapter is told its
	 * data changed.
	 */
	public MenuAdapter(Context c, List<Map<String, Object>> all ) {
		context = c;
		mInflater = LayoutInflater.from(context);
		mCache=ACache.get(context);
		menu = all;
		Log.d("catid_data5", ""+mCache.getAsString("catid5"));
	}

	@Override
	public int getCount() {
		return menu.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the catid, not the whole row map.
		return menu.get(position).get("catid");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // A new row is inflated on every call and convertView is never reused, so a child row can
	    // never be bound into a first-level layout. upid is compared as a String, and a null upid
	    // throws.
	    ViewHolder vh = new ViewHolder();
	    // 一级分类与子分类使用不同的布局
	    if(menu.get(position).get("upid").toString().equals("0")){
	    convertView = mInflater.inflate(R.layout.item_list_first, parent, false);
		vh.tv = (TextView) convertView.findViewById(R.id.Tview1);
	    } else {
			convertView = mInflater.inflate(R.layout.item_list, parent, false);
			vh.tv = (TextView) convertView.findViewById(R.id.Tview);
		}
	    
		convertView.setTag(vh);
		vh.tv.setText(menu.get(position).get("catname").toString());
		return convertView;
	}
	class ViewHolder{
		TextView tv;
	}
}
