/*
 * Adapter that inflates cent_list_item for each tip map, sets its "title" text and loads its "pic"
 * address through one shared BitmapUtils. Rows are reused through convertView, but the views are
 * looked up again on every call.
 */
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
 * The home page's tips list (and listAdapter's rows): picture and title of each video.
 */
public class centAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, Object>> tips;
	private BitmapUtils bitmapUtils;

	public centAdapter(Context context, List<Map<String, Object>> tips) {
		mContext = context;
		this.tips = tips;
		bitmapUtils = new BitmapUtils(mContext);
		// RGB_565 stores two bytes per pixel instead of four, halving each loaded picture's memory
		// at the cost of transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
	}

	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cent_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title_2)).setText(tips.get(position).get("title").toString());
		// Each map must hold non-null "title" and "pic" values, because toString is called on
		// both.
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.Ttips01), tips.get(position).get("pic").toString());
		return convertView;
	}
}
