package com.peldelio.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Plain adapter over rows of maps; each row shows its "title".
 */
public class MyBaseAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, Object>> list;

	public MyBaseAdapter(Context context, List<Map<String, Object>> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
		tv.setText(String.valueOf(list.get(position).get("title")));
		return tv;
	}
}
