/*
 * Turns the maps in mCatid into Item entries, each an image URL and a title, and shows them in a
 * staggered grid where the first cell spans two columns and every other cell spans one. getNewItem
 * resets the entries to the first newPos rows. getMoreItem appends rows from where the last fill
 * stopped. Tapping an image opens PdActivity with that row's "cid".
 */
package com.peldelio.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONException;

public class STGVAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * newPos is how many rows getNewItem copies: it starts at 9 and is lowered to maxcount if
	 * smaller. NewIte is the index where the next getMoreItem starts.
	 */
	private int newPos = 9, maxcount = 0, NewIte = 0;
	private BitmapUtils bitmapUtils;
	private static final String IMAGE_CACHE_PATH = "imageloader/Cache";
	private ArrayList<Item> mItems = new ArrayList<Item>();
	private StaggeredGridView.LayoutParams lp;
	private ArrayList<Map<String, Object>> mCatid;
	private FragmentManager fm;
	private ImageView img0;
	private TextView tv0;
	private boolean mark;
	private ACache mCache;
	private int count;

	/**
	 * The first fill runs in the constructor, so mylist must already hold at least min(9,
	 * maxcount) rows.
	 */
	public STGVAdapter(Context context, ArrayList<Map<String, Object>> mylist, FragmentManager fm,int maxcount) {
		mContext = context;
		mCache = ACache.get(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
		bitmapUtils.configThreadPoolSize(3);
		mContext = context;
		mCatid = mylist;
		this.fm = fm;
		this.maxcount = maxcount;
		getNewItem();
	}
	
	/**
	 * Appends nothing once the list exceeds maxcount. Otherwise it copies rows from NewIte onward;
	 * for example, NewIte 9, a 19-row list and maxcount 25 add rows 9 to 18 and move NewIte to 19.
	 */
	public void getMoreItem(ArrayList<Map<String, Object>> mylist2) throws JSONException {
		mCatid = mylist2;
		Log.d("NewIte", NewIte+"_"+mylist2.size());
		if (mylist2.size() <= maxcount) {
			for (int i = NewIte; i < mylist2.size(); ++i) {
				Item item = new Item();
				item.url = mylist2.get(i).get("pic").toString();
				item.contant = mylist2.get(i).get("title").toString();
				mItems.add(item);
			}
			NewIte = mItems.size();
		}
	}

	public void getNewItem() {
			mItems.clear();
			NewIte = 0;
			// The lowered value stays in the field, so with maxcount 5 every later call also
			// copies only 5 rows.
			if (maxcount < newPos) {
				newPos = maxcount;
			}
			for (int i = 0; i < newPos; ++i) {
				Item item = new Item();
				item.url = mCatid.get(i).get("pic").toString();
				item.contant = mCatid.get(i).get("title").toString();
				mItems.add(item);
			}
		Log.d("maxcount", newPos+"_"+mCatid.size()+"_"+mItems.size());
		NewIte = mItems.size();
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a new view on every call; mContext must be an Activity for the display-metrics
	 * cast.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int height = dm.heightPixels;
		final int pp = pos;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view;
		Item item = mItems.get(pos);
		String url = item.url;
		String contant = item.contant;

		switch (pos) {
		case 0: // large
			view = mInflater.inflate(R.layout.element_item_large, parent, false);
			img0 = (ImageView) view.findViewById(R.id.largeiv);
			tv0 = (TextView) view.findViewById(R.id.largetv);
			lp = new StaggeredGridView.LayoutParams(view.getLayoutParams());
			lp.span = 2;
			break;

		default:
			// small
			view = mInflater.inflate(R.layout.element_item, parent, false);
			img0 = (ImageView) view.findViewById(R.id.midiv);
			tv0 = (TextView) view.findViewById(R.id.mintv);
			lp = new StaggeredGridView.LayoutParams(view.getLayoutParams());
			lp.span = 1;
			break;
		}
		view.setLayoutParams(lp);
		img0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mCatid is read at tap time, and its index matches mItems because both fill in
				// order from 0.
				PdFragment(mCatid.get(pp).get("cid").toString());
			}
		});
		tv0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		bitmapUtils.display(img0, url);
		img0.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// split gives one part when no 【 is followed by text, so replace always finds its opening
		// mark.
		String[] cc = contant.split("【");
		if (cc.length == 1) {
			tv0.setText(contant.toString());
		} else {
			String contanted = replace("【", "】", contant.toString());
			tv0.setText(contanted);
		}

		return view;
	}

	// String replace
	public static String replace(String oldString, String newString,
			String source) {
		// Removes the span from the first oldString through the first newString, inclusive.
		if (source == null || oldString == null || newString == null)
			return null;
		StringBuffer bf = new StringBuffer("");
		// 上面这句相当于 StringBuffer bf=new StringBuffer(); bf.append("");

		// Without a closing mark after the opening one nothing is removed
		String Temp = source.substring(source.indexOf(oldString),
				Math.max(source.indexOf(oldString), source.indexOf(newString) + 1));
		// For "A【B】C" the span is "【B】" and the result is "AC"; String.replace removes every copy
		// of that span.
		bf.append(source.replace(Temp, ""));
		Log.d("replace", bf.toString());
		return bf.toString();
	}

	public void PdFragment(String catid) {
		Log.d("PdFragment", catid);
		Intent i = new Intent();
		i.putExtra("Source", catid);
		// NEW_TASK lets the start work from whatever Context mContext holds.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setClass(mContext, PdActivity.class);
		mContext.startActivity(i);
	}

	public void onDestroy() {
		bitmapUtils.cancel();
	}

}
