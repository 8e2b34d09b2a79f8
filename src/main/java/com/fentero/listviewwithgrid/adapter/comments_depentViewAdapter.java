/*
 * Backs the reply grid nested in a comment row: each cell shows a reply's username after a fixed
 * label, plus its time, cleaned content and avatar. comments_ListViewAdapter.initInfoImages
 * creates it with the replies already filtered for one comment and that comment's floor as the row
 * count. getView recycles cells through the Holder tag and loads avatars through its own
 * BitmapUtils, which onDestroy cancels.
 */
package com.fentero.listviewwithgrid.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentero.listviewwithgrid.bean.TestBean;
import com.fentero.listviewwithgrid.util.SysUtils;
import com.fentero.listviewwithgrid.view.MyGridView;
import com.peldelio.main.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class comments_depentViewAdapter extends BaseAdapter {

	Context mContext;
	private int wh;
	private List<TestBean> list;
	public Bitmap[] bitmaps;
	private int pos;
	private BitmapUtils bitmapUtils;
	private int floor;

	public comments_depentViewAdapter(Context context,List<TestBean> listBean,int floor) {
		mContext=context;
		this.floor=floor;
		wh=(SysUtils.getScreenWidth(context)-SysUtils.Dp2Px(context,99))/3;
		list=listBean;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.defaultavatar2x);
		bitmapUtils.configThreadPoolSize(3);
	}

	@Override
	public int getCount() {
		// The row count comes from floor rather than list.size(), so list must hold at least floor
		// entries or list.get in getView throws IndexOutOfBoundsException; with floor 3 and two
		// replies, row 2 fails.
		return floor;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		// A null view is inflated and given a Holder; a recycled view's Holder is read back from
		// its tag, so each view keeps the same child references.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.comments_depent_item_view, null);
			holder = new Holder();
			holder.headphoto = (ImageView) view.findViewById(R.id.info_iv_headerdepent);
			holder.disName = (TextView) view.findViewById(R.id.info_tv_namedepent);
			holder.time = (TextView) view.findViewById(R.id.info_tv_timedepent);
			holder.content = (TextView) view.findViewById(R.id.info_tv_contentdepent);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		Log.d("listB2",""+position);
		TestBean testBean1 = list.get(position);
		String pusername = null;
		String pTime = null;
		String pContent = null;
		String pHeadphoto = null;
		if (testBean1 != null) {
			pusername = testBean1.getUsername();
			pTime = testBean1.getTime();
			pContent = testBean1.getContent();
			pHeadphoto = testBean1.getHeadphoto();
			testBean1.getImages();
		}
		if (pusername != null) {
			// Text is set only when a value is present, so a recycled view with a null username or
			// an empty time keeps the previous cell's text.
			holder.disName.setText("回复我:"+pusername);
		}
		if (pTime != null && !pTime.equals("")) {
			holder.time.setText(pTime);
		}
		if (pContent != null) {
			String Temp=pContent.replaceAll("&#160;", "").replaceAll("&nbsp;","").replaceAll("&#55357;","");
			holder.content.setText(Temp);
		}
		// Same avatar rule as the comment rows: empty or the fixed URL gives the bundled default,
		// anything else loads asynchronously.
		if (pHeadphoto != null && !pHeadphoto.equals("")) {
			if (pHeadphoto.equals("http://www.forum.example/uc_server/images/noavatar_big.gif")) {
				holder.headphoto.setImageResource(R.drawable.defaultavatar2x);
			}else {
				bitmapUtils.display(holder.headphoto, pHeadphoto);
			}
		}else {
			holder.headphoto.setImageResource(R.drawable.defaultavatar2x);
		}
		return view;
	}
	
	/**
	 * The owner must call this to stop pending loads; comments_ListViewAdapter.onDestroy does not
	 * call it.
	 */
	public void onDestroy() {
		bitmapUtils.cancel();
	}

	class Holder {
		ImageView headphoto;
		TextView disName;
		TextView time;
		TextView content;
		ImageView imageView;
		MyGridView gv_images;
	}
}
