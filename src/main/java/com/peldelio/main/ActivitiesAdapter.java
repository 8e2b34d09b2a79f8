/*
 * Turns a list of activity maps into rows. Each row shows a thumbnail, a title, a status label and
 * button coloured by status, a type icon and a check mark driven by signed. Each map is copied
 * into an Item of strings. getNewItem (run by the constructor) and getNewMoreItem rebuild mItems
 * from the first rows of the list, while getMoreItem appends the rows past NewIte from a longer
 * list. All three call notifyDataSetChanged, and getView reads only mItems, never the maps.
 */
package com.peldelio.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class ActivitiesAdapter extends BaseAdapter  {


	Activity mContext;
	private ScaleAnimation Scaleanim;
	/**
	 * Source maps from the caller, read by key; every key except thumb_image must be present,
	 * since toString is called on its value.
	 */
	ArrayList<Map<String, Object>> mCatid;
	/** A refresh shows at most the first 20 rows (fewer when fewer arrive). */
	private int newPos = 20 ;
	/**
	 * Number of maps already converted into mItems; getMoreItem starts reading at this index.
	 */
	private int NewIte = 0;
	private BitmapUtils bitmapUtils;

	private ArrayList<Item> mItems = new ArrayList<Item>();
    
    public ActivitiesAdapter(Activity context,ArrayList<Map<String, Object>> items) {
        mContext = context;
        mCatid=items; 
        Scaleanim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    AlphaAnimation alpha2 = new AlphaAnimation(0, 1);
	    alpha2.setDuration(500); //设置持续时间 500 毫秒
        bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//设置图片压缩类型
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
		bitmapUtils.configThreadPoolSize(3);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.videoloading2x);
        getNewItem();
    }
    /**
     * Replaces the source list and rebuilds from row 0, resetting NewIte. With 35 maps only 20
     * rows are built and NewIte becomes 20; with 8 maps, 8 rows.
     */
    public void getNewMoreItem(ArrayList<Map<String, Object>> data){
		mCatid = data;
		mItems.clear();
		NewIte = 0;
		for (int i = 0; i < newPos && i < mCatid.size(); i++) {
   		 Item item = new Item();
   		// A missing thumb_image is stored as the four-letter text "null", not a null reference, so
   		// display still receives a string.
   		if(mCatid.get(i).get("thumb_image")!=null){
   	 	item.thumb_image = mCatid.get(i).get("thumb_image").toString();
		}else {
			item.thumb_image = "null";
		}
   	 	item.title = mCatid.get(i).get("title").toString();
   	 	item.status_val = mCatid.get(i).get("status_val").toString();
   	 	item.status = mCatid.get(i).get("status").toString();
   	 	item.type = mCatid.get(i).get("type").toString();
   	 	item.signed = mCatid.get(i).get("signed").toString();
   	 	mItems.add(item);
	    }
         NewIte = mItems.size();
		notifyDataSetChanged();
    }
    /**
     * Same conversion as getNewMoreItem but keeps the current mCatid; the constructor calls it to
     * build the first page.
     */
    public void getNewItem() {
	   	 mItems.clear();
	   	 NewIte = 0;
		    for (int i = 0; i < newPos && i < mCatid.size(); i++) {
	   		 Item item = new Item();
	   		if(mCatid.get(i).get("thumb_image")!=null){
	   	 	item.thumb_image = mCatid.get(i).get("thumb_image").toString();
			}else {
				item.thumb_image = "null";
			}
	   	 	item.title = mCatid.get(i).get("title").toString();
	   	 	item.status_val = mCatid.get(i).get("status_val").toString();
	   	 	item.status = mCatid.get(i).get("status").toString();
	   	 	item.type = mCatid.get(i).get("type").toString();
	   	 	item.signed = mCatid.get(i).get("signed").toString();
	   	 	mItems.add(item);
		    }
            NewIte = mItems.size();
			notifyDataSetChanged();

	}
	
    /**
     * The new list must still hold the shown rows at the same positions, since copying starts at
     * NewIte and skips the earlier entries. With 20 rows shown and 35 maps passed, maps 20 to 34
     * are appended and NewIte becomes 35. Unlike the rebuild methods, this is not capped by
     * newPos.
     */
    public void getMoreItem(ArrayList<Map<String, Object>> mylist2) throws JSONException {
        mCatid = mylist2; 
    	for (int i = NewIte; i < mCatid.size(); i++) {
    		 Item item = new Item();
    		if(mCatid.get(i).get("thumb_image")!=null){
    	 	item.thumb_image = mCatid.get(i).get("thumb_image").toString();
    		}else {
    			item.thumb_image = "null";
    		}
    	 	item.title = mCatid.get(i).get("title").toString();
    	 	item.status_val = mCatid.get(i).get("status_val").toString();
    	 	item.status = mCatid.get(i).get("status").toString();
		    item.type = mCatid.get(i).get("type").toString();
		    item.signed = mCatid.get(i).get("signed").toString();
		    mItems.add(item);
	    }
        NewIte = mItems.size();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater.from(mContext);
        Item item = mItems.get(position);
        final  String thumb_image = item.thumb_image;
        final  String title=item.title;
        final  String status_val=item.status_val;
		final  String status = item.status;
		final  String type = item.type;
		final  String signed = item.signed;
		Log.d("type",type);
      	ViewHolder holder =new ViewHolder();
        // Views are looked up only for a newly inflated row; a recycled row reuses the holder from
        // its tag.
        if(convertView == null){
        	convertView =LayoutInflater.from(mContext).inflate(R.layout.activities_item, null);;
            holder.activi_status=(TextView)convertView.findViewById(R.id.activi_status);
            holder.textView=(TextView)convertView.findViewById(R.id.activi_tv);
        	holder.imageView=(ImageView)convertView.findViewById(R.id.activi_bg);
        	holder.activi_btn=(TextView)convertView.findViewById(R.id.activi_btn);
        	holder.activi_zhuangtai=(ImageView)convertView.findViewById(R.id.activi_zhuangtai);
        	holder.check=(ImageView)convertView.findViewById(R.id.check);
        	convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();//holder表示这个类，view.setTag(),view.getTag()表示存储这个类  
        }
        holder.textView.setText(title);
        bitmapUtils.display(holder.imageView, thumb_image);
    	holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	
        // Statuses "1" to "4" set the text and colours of both the button and the status label.
        // Any other value changes neither, so a recycled row keeps its former look. "#FFFFFFFF" is
        // opaque white and "#000000" is black.
        switch ( status) {
		  case "1":
            holder.activi_btn.setText("即将开始");
			holder.activi_btn.setBackgroundResource(R.color.green);
			holder.activi_status.setText("即将开始");
			holder.activi_status.setBackgroundResource(R.color.green);
			holder.activi_btn.setTextColor(Color.parseColor("#FFFFFFFF"));
			holder.activi_status.setTextColor(Color.parseColor("#FFFFFFFF"));
			break;	
		  case "2":
			    holder.activi_btn.setText("接受报名");
				holder.activi_btn.setBackgroundResource(R.color.yellow);
				holder.activi_status.setText("接受报名");
				holder.activi_status.setBackgroundResource(R.color.yellow);
				holder.activi_btn.setTextColor(Color.parseColor("#000000"));
				holder.activi_status.setTextColor(Color.parseColor("#000000"));
				break;
			
		  case "3":
			    holder.activi_btn.setText("正在进行");
				holder.activi_btn.setBackgroundResource(R.color.green);
				holder.activi_status.setText("正在进行");
				holder.activi_status.setBackgroundResource(R.color.green);
				holder.activi_btn.setTextColor(Color.parseColor("#FFFFFFFF"));
				holder.activi_status.setTextColor(Color.parseColor("#FFFFFFFF"));
				break;
			
		  case "4":
			    holder.activi_btn.setText("已结束");
				holder.activi_btn.setBackgroundResource(R.color.gray);
				holder.activi_status.setText("已结束");
				holder.activi_status.setBackgroundResource(R.color.gray);
				// This is the only case where the two views differ: black button text, white
				// status text.
				holder.activi_btn.setTextColor(Color.parseColor("#000000"));
				holder.activi_status.setTextColor(Color.parseColor("#FFFFFFFF"));
				break;
			
		  }
		    // Picks the type icon; values outside the three cases leave a recycled row's icon
		    // unchanged.
		    switch (type) {
			   case "1": holder.activi_zhuangtai.setImageResource(R.drawable.xianshang2);
				    break;
	           case "2": holder.activi_zhuangtai.setImageResource(R.drawable.xianxia);
	                 break; 
	           case "type": holder.activi_zhuangtai.setImageResource(R.drawable.choujiang);
	                 break;   
		    }

		    // Every value other than the exact text "false" shows the check mark.
		    if(!signed.equals("false")){
                holder.check.setVisibility(View.VISIBLE);
            }else {
                holder.check.setVisibility(View.GONE);
            }


        return convertView;
    }
    /**
     * String snapshot of one map, taken when the rows are built; later changes to the map show
     * only after the next rebuild.
     */
    private class Item{
    	String thumb_image;
   	 	String title;
   	 	String status_val;
		String status;
		String type;
		String signed;
    }
    class ViewHolder{  
    	public ImageView activi_zhuangtai;
    	ImageView imageView;
        TextView textView;
        public TextView activi_btn;
        public TextView activi_status;
		public ImageView check;
    } 
}
