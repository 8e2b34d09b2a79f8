/*
 * Renders at most five comment rows, each showing the "username" and "content" values of one
 * HashMap from the held list.
 */
package com.peldelio.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class detail_comm_Adapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> dataList;
	private Context mContext;
	private TextView share_content;
	private TextView share_nickname;
	
	public detail_comm_Adapter(Context mContext,
			ArrayList<HashMap<String, Object>> dataList) {
		this.mContext = mContext;
		this.dataList = dataList;
	}
	/**
	 * Empties the old list, which is also the caller's object, then switches to comm_data; passing
	 * in the same list leaves it empty.
	 */
	public void loadmore(ArrayList<HashMap<String, Object>> comm_data)
	{
		dataList.clear();
		this.dataList=comm_data;
	}
	@Override
	public int getCount() {
		// Caps the rows at five: 8 entries give 5, 3 give 3.
		return dataList.size()<5?dataList.size():5;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the map.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// A new row is inflated on every call; the recycled arg1 is not used.
		View view=LayoutInflater.from(mContext).inflate(R.layout.activiti_comm_item, null);
		share_nickname=(TextView) view.findViewById(R.id.share_nickname);
		share_content=(TextView) view.findViewById(R.id.share_content);
		// Both keys must hold non-null values, or toString throws.
		share_nickname.setText(dataList.get(arg0).get("username").toString());
		share_content.setText(dataList.get(arg0).get("content").toString());
		return view;
	}

}
