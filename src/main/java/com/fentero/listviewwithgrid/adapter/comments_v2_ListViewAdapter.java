/*
 * Binds main comments to list rows and, under each row whose floor is not "0", a grid of its
 * replies. The constructor copies the two incoming lists into mItems1 (one row each) and mItems2
 * (replies to search), and getMoreItem later appends only the entries past the counts NewIte and
 * NewIte2. For each row, getView fills the views from the bean and stores its vid in a field. It
 * then calls initInfoImages, which filters mItems2 by comment_depend and gives a new
 * comments_v2_depentViewAdapter to the grid. Tapping a grid cell opens PdActivity with that vid.
 */
package com.fentero.listviewwithgrid.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentero.listviewwithgrid.bean.TestBean;
import com.fentero.listviewwithgrid.util.SysUtils;
import com.fentero.listviewwithgrid.view.MyGridView;
import com.peldelio.main.PdActivity;
import com.peldelio.main.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表适配器
 * 
 */
public class comments_v2_ListViewAdapter extends BaseAdapter {
    
    private LayoutInflater mInflater; // 动态布局映射
    private Context mContext;
    /**
     * Width of one grid column in pixels: screen width minus Dp2Px(context, 99), split three ways
     * with integer division. If the screen is 1080 px and Dp2Px returns 297, wh = 783 / 3 = 261.
     */
    private int wh ;
    private List<com.fentero.listviewwithgrid.bean.TestBean> list;
    private List<com.fentero.listviewwithgrid.bean.TestBean> list1;
    private BitmapUtils bitmapUtils;
    private comments_v2_depentViewAdapter nearByInfoImgsAdapter;
    /**
     * Video id of the row getView is binding; initInfoImages reads it right after, so getView must
     * set it before that call.
     */
    private long vid;
    private com.fentero.listviewwithgrid.bean.TestBean TestBean;
    private FragmentManager fm;
    /**
     * NewIte and NewIte2 count the entries already copied into mItems1 and mItems2; getMoreItem
     * starts copying at these indices.
     */
    private int NewIte=0;
    private View v;
    private List<TestBean> listB;
    private int NewIte2=0;
    private List<TestBean> mItems1 = new ArrayList<TestBean>();
    private List<TestBean> mItems2 = new ArrayList<TestBean>();
    public comments_v2_ListViewAdapter(Context context, List<TestBean> listc, List<TestBean> list2, FragmentManager fragm) {
        
        mInflater = LayoutInflater.from(context);
        mContext = context;
        wh = (SysUtils.getScreenWidth(context)- SysUtils.Dp2Px(context, 99))/3;
        
        list = listc;
        // 对bitmaUtils 相关参数进行配置
        bitmapUtils = new BitmapUtils(mContext);
        // 配置是否加载真实图片
        bitmapUtils.configDefaultShowOriginal(true);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置图片压缩类型
        // 设置加载中显示的默认图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.defaultavatar2x);
        bitmapUtils.configThreadPoolSize(3);
        
        list1 = list2;
        //设置FragmentManager
        fm = fragm;
        
        // 主评论和回复分别放入mItems1和mItems2
        getNewItem();
    }

    /**
     * A and B must be the full, grown lists whose first NewIte and NewIte2 entries are already
     * held. Since i starts at the current size, each add(i, …) appends at the end: with 10 rows
     * and an A of 15, entries 10 to 14 are added and NewIte becomes 15. A list no longer than the
     * count adds nothing, and no notifyDataSetChanged is issued here.
     */
    public void getMoreItem(List<TestBean> A, List<TestBean> B){

            for (int i = NewIte; i < A.size(); i++) {
                TestBean=new TestBean();
                TestBean = A.get(i);
                mItems1.add(i, TestBean);

            }
            for (int i = NewIte2; i < B.size(); i++) {
                TestBean = new TestBean();
                TestBean = B.get(i);
                mItems2.add(i, TestBean);

            }

            NewIte = mItems1.size();
            NewIte2 = mItems2.size();

    }

    /**
     * Runs from the constructor while both item lists are empty, so add(i, …) appends in order; on
     * a non-empty list it would put the new entries ahead of the old ones.
     */
    public void getNewItem(){

            for (int i = 0; i < list.size(); i++) {
                TestBean = new TestBean();
                TestBean = list.get(i);

                mItems1.add(i, TestBean);
            }
            for (int i = 0; i < list1.size(); i++) {
                TestBean = new TestBean();
                TestBean = list1.get(i);
                mItems2.add(i, TestBean);

            }

            NewIte = mItems1.size();
            NewIte2 = mItems2.size();


    }


    @Override
    public int getCount() {
        return mItems1 == null ? 0 : mItems1.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems1 == null ? null : mItems1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItems1 == null ? null : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        if (mItems1.size() == 0) {
            Log.d("test1", mItems2.get(0).getContent() + mItems1.size());
            return null;
        }

        ViewHolder holder = null;

        
        
        // 缓存对像复用
        if (convertView == null) {

            // 转换对像加载布局文件
            convertView = mInflater.inflate(
                    R.layout.comments_v2_item_view, null);

            holder = new ViewHolder();
            // 初始化控件
            holder.headphoto = (ImageView) convertView.findViewById(R.id.info_iv_header_v2);
            holder.disName = (TextView) convertView.findViewById(R.id.info_tv_name_v2);
            holder.time = (TextView) convertView.findViewById(R.id.info_tv_time_v2);
            holder.content = (TextView) convertView.findViewById(R.id.info_tv_content_v2);
            holder.rl4=(RelativeLayout) convertView.findViewById(R.id.rl4_v2);
            holder.gv_images = (MyGridView) convertView.findViewById(R.id.gv_images_v2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // 获取条目内容控件对象，并设置对应值
        TestBean bean = mItems1.get(position);
        String name = null, time = null, content = null, headpath = null, comment_depend = null;

        String floor = null;
        if (bean != null) {
            vid = bean.getVid();
            name = bean.getUsername();
            time = bean.getTime();
            content = bean.getContent();
            headpath = bean.getHeadphoto();
            comment_depend = bean.getComment_depend();
            floor = bean.getFloor();
        }
        // An empty name or time clears the text, so a recycled row shows none of its previous item.
        if (name != null && !name.equals("")) {

            holder.disName.setText(name);
        } else {
            holder.disName.setText("");
        }

        // floor is the reply count as text; null or "0" hides the reply area, and any other value
        // must parse as an int in initInfoImages. Visibility is set in both branches because the
        // row view may be recycled.
        if (floor != null && !floor.equals("0")) {
            holder.rl4.setVisibility(View.VISIBLE);
            initInfoImages(holder.gv_images, mItems2, floor, comment_depend);
        } else {
            holder.rl4.setVisibility(View.GONE);
        }
        if (time != null && !time.equals("")) {

            holder.time.setText(time);
        } else {
            holder.time.setText("");
        }
        // Removes the three literal entity strings; when content is null the TextView is left
        // alone, so a recycled row keeps its old text.
        if (content != null) {
            String Temp = content.replaceAll("&#160;", "")
                    .replaceAll("&nbsp;", "").replaceAll("&#55357;", "") ;
            holder.content.setText(Temp);
        }
        // bitmapUtils shows defaultavatar2x while the image loads; with no path the default is set
        // directly, so a recycled row never keeps the previous avatar.
        if (headpath != null && !headpath.equals("")) {
            bitmapUtils.display(holder.headphoto, headpath);
        } else {
            holder.headphoto.setImageResource(R.drawable.defaultavatar2x);
        }

        holder.headphoto.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            }
        });
        
        return convertView;
    }
    
    static class ViewHolder { 
        ImageView headphoto;
        TextView disName;
        TextView time;
        TextView content;
        MyGridView gv_images; 
        RelativeLayout rl4;
    }
    /**
     * 回复列表九宫格初始化
     * @param gv_images：九宫格控件
     * @param listBean：回复数据集合
     * @param floorText：楼层数
     * @param  comment_depend: 回复的主评论ID
     */
    public void initInfoImages(MyGridView gv_images,
                                      List<TestBean>listBean,String floorText, String comment_depend
                                      ) {

        // Rebuilds the reply grid on every bind. Entries whose comment_id equals this row's
        // comment_depend are copied into fresh beans with only name, photo, content and time, then
        // passed with the parsed floor count to a new comments_v2_depentViewAdapter.
        // Integer.parseInt throws NumberFormatException if floorText is not a whole number.
        if (listBean != null && !listBean.equals("")) {
            int floor = Integer.parseInt(floorText);
            android.widget.RelativeLayout.LayoutParams lp = null;
            // Three columns plus two gaps of Dp2Px(2); with wh = 261 and gaps of 6 px, w = 783 +
            // 12 = 795.
            int w = wh * 3 + SysUtils.Dp2Px(mContext, 2) * 2;//图片长度 + 图片之间空的长度
            lp = new android.widget.RelativeLayout.LayoutParams(w, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            listB = new ArrayList<TestBean>();
            final long vid = this.vid; // 本行的视频，getView 刚为这一行设置

            for (int i = 0; i < listBean.size(); i++) {
                TestBean listB1 = new TestBean();
                Log.d("listB0", listBean.get(0).getComment_id() + comment_depend);

                    // Every reply's getComment_id() must be non-null, since equals is called on
                    // it.
                    if (listBean.get(i).getComment_id().equals(comment_depend)) {
                        listB1.setUsername(listBean.get(i).getUsername());
                        listB1.setHeadphoto(listBean.get(i).getHeadphoto());
                        listB1.setContent(listBean.get(i).getContent());
                        listB1.setTime(listBean.get(i).getTime());
                        listB.add(listB1);
                        Log.d("listB0", listBean.get(i).getContent() + "=" + i);
                    }

            }
            for (int i=0;i<listB.size();i++){
                Log.d("listB1", i + listB.get(i).getContent());
            }

            gv_images.setLayoutParams(lp);
            // The grid shows floor cells, not listB.size(), so the filtered list needs at least
            // floor entries.
            nearByInfoImgsAdapter = new comments_v2_depentViewAdapter(mContext,
                        listB, floor);
            gv_images.setAdapter(nearByInfoImgsAdapter);
            // Every cell opens the same screen for this row's vid; the tapped position is not
            // used.
            gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private FragmentTransaction transaction;
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PdFragment(""+ vid);
                }
                public void PdFragment(String text) {
                    Log.d("PdFragment",text);

                    Intent intent = new Intent();
                    intent.putExtra("Source", text);
                    intent.setClass(mContext, PdActivity.class);
                    // Lets startActivity work when mContext is not an Activity; starting an
                    // activity from another context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);


                }
            });
        }
    }

    /**
     * Cancels loads of this adapter's own BitmapUtils only; each reply grid adapter has a separate
     * instance with its own onDestroy.
     */
    public void onDestroy() {
        bitmapUtils.cancel();

    }
}
