/*
 * Backs a StaggeredGridView of product cards. The cell count comes from mItems, a page of Item
 * objects copied from the list of maps, but getView reads each card's text and image straight from
 * that list by position. getNewItem builds the first page and getMoreItem extends it, with both
 * capped by the take passed to the constructor. Tapping the image or the card opens PdActivity
 * with the entry's video_id. onDestroy cancels pending image loads.
 */
package com.peldelio.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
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
import java.util.List;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONException;

public class prodSTGVAdapter extends BaseAdapter {
    private Context mContext;
    private List<Map<String, Object>> mCatid;
    private Intent i;
    private BitmapUtils bitmapUtils;

    private ArrayList<Item> mItems=new ArrayList<>();

    private StaggeredGridView.LayoutParams lp;
    private ImageView prodim;
    private TextView prodtx;
    private TextView prodzt;
    private TextView prodsj;
    private TextView prodjg;
    private ACache mCache;
    private boolean mark;
    private int NewIte;
    private int maxcount;
    private int newPos = 10;
    private static final String IMAGE_CACHE_PATH = "imageloader/Cache"; // 图片缓存路径

    private FragmentManager fm;


    /**
     * mylist must already hold at least min(take, 10) entries with pic, title, state, price and
     * launch keys, because the first page is built here at once.
     */
    public prodSTGVAdapter(Context context, List<Map<String, Object>> mylist, int take) {
        mContext = context;
        mCache = ACache.get(mContext);
        mCatid = mylist;
        // RGB_565 uses two bytes per pixel instead of four, a placeholder shows while an image
        // loads, and three threads do the loading.
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
        bitmapUtils.configThreadPoolSize(3);
        mark = false;
        maxcount = take;
        getNewItem();
    }

    /**
     * Appends entries from NewIte up to min(list size, maxcount) and swaps in the new list for
     * getView. Example: take 25 with 40 entries gives 10 items from the constructor and 15 more
     * here. Later calls add none, because the cap stays at 25.
     */
    public void getMoreItem(List<Map<String, Object>> mylist) throws JSONException {
        this.mCatid = mylist;
        int mroe = (mylist.size() > maxcount) ? maxcount : mylist.size();
        for (int i = NewIte; i < mroe; i++) {
            Item mItem = new Item();
            mItem.pic = mylist.get(i).get("pic").toString();
            mItem.title = mylist.get(i).get("title").toString();
            mItem.state = mylist.get(i).get("state").toString();
            mItem.previous_state = mylist.get(i).get("previous_state") == null ? 0 + "" : mylist.get(i).get("previous_state").toString();
            mItem.price = mylist.get(i).get("price").toString();
            mItem.launch = mylist.get(i).get("launch").toString();
            mItems.add(mItem);

        }
        NewIte = mItems.size();

    }

    /**
     * Starts the page over. newPos drops to maxcount when take is under 10 and keeps that lower
     * value on later calls, so take 6 yields six items.
     */
    public void getNewItem() {
        mItems.clear();
        NewIte = 0;
        if (maxcount < newPos) {
            newPos = maxcount;
        }
        for (int i = 0; i < newPos; i++) {
            Item mItem = new Item();
            mItem.pic = mCatid.get(i).get("pic").toString();
            mItem.title = mCatid.get(i).get("title").toString();
            mItem.state = mCatid.get(i).get("state").toString();
            mItem.previous_state = mCatid.get(i).get("previous_state") == null ? 0 + "" : mCatid.get(i).get("previous_state").toString();
            mItem.price = mCatid.get(i).get("price").toString();
            mItem.launch = mCatid.get(i).get("launch").toString();
            mItems.add(mItem);

        }
        NewIte = mItems.size();

    }


    @Override
    public int getCount() {
        // Only as many cells as mItems holds are shown, even when mCatid is longer.
        return (mItems == null) ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, so the shared view
        // fields always point at the row being built.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.prod_item, parent, false);
        prodim = (ImageView) convertView.findViewById(R.id.prodim);
        prodtx = (TextView) convertView.findViewById(R.id.prodtx);

        prodzt = (TextView) convertView.findViewById(R.id.prodzt);

        prodsj = (TextView) convertView.findViewById(R.id.prodsj);

        prodjg = (TextView) convertView.findViewById(R.id.prodjg);

        lp = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());

        // span 2 stretches the card across two columns of the grid.
        lp.span = 2;
        convertView.setLayoutParams(lp);


        // Any failure while binding, such as a missing key, is printed and leaves the card partly
        // filled instead of propagating.
        try {
            prodim.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PdFragment(mCatid.get(position).get("video_id").toString());
                }
            });

            bitmapUtils.display(prodim,
                    mCatid.get(position).get("pic").toString());
            prodim.setScaleType(ImageView.ScaleType.CENTER_CROP);
            prodim.setMaxHeight(232);
            prodtx.setText(mCatid.get(position).get("title").toString());

            prodzt.setText(mCatid.get(position).get("state").toString());

            prodsj.setText(mCatid.get(position).get("launch").toString());

            // A price of "-1" shows 暂未公布 alone. Otherwise a previous_state of "0" gives
            // "暂未公布->price", and any other value gives "old->new": 349 and 299 show "349->299".
            prodjg.setText((mCatid.get(position).get("price").toString().equals("-1")) ? "暂未公布" :
                            (mCatid.get(position).get("previous_state").toString().equals("0")) ? "暂未公布" + "->" + mCatid.get(position).get("price").toString() :
                                    mCatid.get(position).get("previous_state").toString() + "->" + mCatid.get(position).get("price").toString()
            );


        } catch (Exception e) {
            e.printStackTrace();

        }


        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PdFragment(mCatid.get(position).get("video_id").toString());

            }
        });


        return convertView;
    }

    public void PdFragment(String vid) {
        Log.d("PdFragment", vid);

        i = new Intent();
        i.putExtra("Source", vid);
        // NEW_TASK lets startActivity work even when mContext is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(mContext, PdActivity.class);
        mContext.startActivity(i);
    }
    /**
     * Must be called on teardown so that BitmapUtils stops loading into views that are gone.
     */
    public void onDestroy() {

        bitmapUtils.cancel();
    }
}
