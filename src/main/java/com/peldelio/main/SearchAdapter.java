/*
 * Lists search results from Children entries as a title and a cropped image, with a section header
 * above the first row of each run of equal state values. getItem returns that state, so getView
 * can compare each row with the one before it. Row views are reused through a ViewHolder kept in
 * the view's tag.
 */
package com.peldelio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter{

	private List<Children> list;
	private Context mContext;
	private String mark,label;
	private BitmapUtils bitmapUtils;

	public SearchAdapter(Context context, ArrayList<Children> listBean) {
		this.list = listBean;
		mContext = context;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
		bitmapUtils.configThreadPoolSize(3);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position).getState();
	}

	@Override
	public long getItemId(int position) {
		// video_id must be a decimal number, or Long.parseLong throws NumberFormatException.
		return Long.parseLong(list.get(position).getVideo_id());
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_list_item, null);
            viewHolder.header = (TextView)convertView.findViewById(R.id.itme_header);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.search_tx);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.search_im);
            
            // The header colour is set only when a row view is first inflated; recycled rows keep
            // it.
            viewHolder.header.setBackgroundColor(mContext.getResources().getColor(R.color.black_gray));
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.textView.setText(list.get(position).getTitle());
        bitmapUtils.display(viewHolder.imageView, list.get(position).getPic());
        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Rows group only when equal states are adjacent: states A, A, B show headers on rows 0
        // and 2, while A, B, A show three headers.
        label = getItem(position);

        //根据item 的标签选项分分组
        if (position != 0 && TextUtils.equals(getItem(position - 1), label)) {
        	//后一条与前一条数据一样就隐藏
        	viewHolder.header.setVisibility(View.GONE);
    		viewHolder.header.setText("");
        } else {
        	viewHolder.header.setVisibility(View.VISIBLE);
        	// Row 0 always gets a header, because the previous-row check is skipped there.
        	viewHolder.header.setText(list.get(position).getState());
        }
		return convertView;
	}

    class ViewHolder {
        public TextView header;//分类标签
        ImageView imageView;
        TextView textView;
    }
	
}
