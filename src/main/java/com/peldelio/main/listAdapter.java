package com.peldelio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * Rows of a personal list (follow, subscribe, history): picture and title.
 */
public class listAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, Object>> list;
	private BitmapUtils bitmapUtils;

	public listAdapter(Context context, List<Map<String, Object>> list, String mark) {
		mContext = context;
		this.list = list;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.frag_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title_3)).setText(list.get(position).get("title").toString());
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.ImageView01), list.get(position).get("pic").toString());
		return convertView;
	}
}
