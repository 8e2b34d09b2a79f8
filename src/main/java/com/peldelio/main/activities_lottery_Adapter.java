/*
 * Turns a list of maps holding share_avatar, share_nickname and share_content into Item rows for a
 * list view, where each row shows a nickname, some text and an avatar loaded through BitmapUtils.
 * The constructor builds the first page through getNewItem. getNewMoreItem swaps in a fresh list
 * and rebuilds that first page, while getMoreItem appends the rows past NewIte. After each load
 * NewIte equals the number of built rows, so the next append starts where the last load stopped.
 */
package com.peldelio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelio.member.CircleImg;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class activities_lottery_Adapter extends BaseAdapter{
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private ArrayList<HashMap<String, Object>> dataList;
	private final int total;
	
	private ScaleAnimation myanim;
	/**
	 * Largest number of rows a fresh load builds; getMoreItem does not apply this limit.
	 */
	private int newPos=20;
	private CircleImg share_avatar;
	private TextView share_nickname;
	private TextView share_content;
	private ArrayList<Item> mItems = new ArrayList<Item>();
	private int NewIte=0;
	/**
	 * Sets avatar loading to RGB_565 bitmaps, a loading placeholder and three worker threads, then
	 * builds the first page, so getView can display images from the first layout.
	 */
	public activities_lottery_Adapter(Activities_lottery activities_lottery,ArrayList<HashMap<String, Object>> mylist2,
			int total)
	{
		this.mContext=activities_lottery;
		this.dataList = mylist2;
		this.total=total;
		final Animation anima=new AlphaAnimation(0,1);
		anima.setDuration(500);
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
		bitmapUtils.configThreadPoolSize(3);
		getNewItem();
	}
	/**
	 * 用新数据重新载入item
	 */
	public void getNewMoreItem(ArrayList<HashMap<String, Object>> mylist2){
		// The old list is cleared unless the caller hands the same list back
		if(dataList!=mylist2) dataList.clear();
		dataList=mylist2;
		mItems.clear();
			NewIte=0;
			for(int i=0;i<newPos && i<dataList.size();i++){
				Item item = new Item();
				// Each map must hold all three keys, since a missing value makes toString throw a
				// NullPointerException.
				item.share_avatar = dataList.get(i).get("share_avatar").toString();
				item.share_nickname = dataList.get(i).get("share_nickname").toString();
				item.share_content = dataList.get(i).get("share_content").toString();
				mItems.add(item);
			}
			NewIte = mItems.size();
			notifyDataSetChanged();
	}
	/**
	 * item初始化
	 */
	public void getNewItem(){
		mItems.clear();
			// A load shows at most the first 20 rows (fewer when fewer arrive).
			NewIte=0;
			for(int i=0;i<newPos && i<dataList.size();i++){
				Item item = new Item();
				item.share_avatar = dataList.get(i).get("share_avatar").toString();
				item.share_nickname = dataList.get(i).get("share_nickname").toString();
				item.share_content = dataList.get(i).get("share_content").toString();
				mItems.add(item);
			}
			NewIte = mItems.size();
			notifyDataSetChanged();
	}
	/**
	 * Appends rows from index NewIte to the end of mylist2, so mylist2 must keep the rows already
	 * shown at its front in the same order. For example, with NewIte at 20 and a list of 35, rows
	 * 20 to 34 are added and NewIte becomes 35.
	 */
	public void getMoreItem(ArrayList<HashMap<String, Object>> mylist2) throws JSONException{
		this.dataList=mylist2;
			for(int i=NewIte;i<dataList.size();i++){
				Item item = new Item();
				item.share_avatar = dataList.get(i).get("share_avatar").toString();
				item.share_nickname = dataList.get(i).get("share_nickname").toString();
				item.share_content = dataList.get(i).get("share_content").toString();
				mItems.add(item);
			}
			NewIte=mItems.size();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts built rows rather than dataList entries, so map entries not yet loaded stay
		// hidden.
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on each call; the share_avatar, share_nickname and share_content
		// fields are reassigned here and only point at the views of the row built last.
		View view = LayoutInflater.from(mContext).inflate(R.layout.activiti_share_list_item, null);
		share_avatar = (CircleImg) view.findViewById(R.id.share_avatar);
		share_nickname = (TextView) view.findViewById(R.id.share_nickname);
		share_content = (TextView) view.findViewById(R.id.share_content);
		
		
		final Item item = mItems.get(position);
		String share_avatar_X = item.share_avatar;
		String name = item.share_nickname;
		String cont = item.share_content;
		bitmapUtils.display(share_avatar, share_avatar_X.toString());
		share_nickname.setText(name.toString());
		share_content.setText(cont.toString());
		return view;
	}
}
