/*
 * Fills one comment's reply grid and is created anew by comments_v2_ListViewAdapter on each bind.
 * The number of cells is the floor count passed in, not the list size. Each cell shows the reply's
 * name after a fixed prefix, its content, and an avatar loaded through this adapter's own
 * BitmapUtils with three worker threads.
 */
package com.fentero.listviewwithgrid.adapter;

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

public class comments_v2_depentViewAdapter extends BaseAdapter {
    Context mContext;
    private List<TestBean> list;
    private int pos,wh,floor;

    private BitmapUtils bitmapUtils;
    public Bitmap[] bitmaps;

    public comments_v2_depentViewAdapter(Context context, List<TestBean> listBean,int f) {
        mContext = context;

        this.floor = f;


        wh = (SysUtils.getScreenWidth(context)- SysUtils.Dp2Px(context, 99))/3;

        list = listBean;

        // 对bitmaUtils 相关参数进行配置
        bitmapUtils = new BitmapUtils(mContext);
        // 配置是否加载真实图片
        bitmapUtils.configDefaultShowOriginal(true);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置图片压缩类型
        // 设置加载中显示的默认图片
        bitmapUtils.configDefaultLoadingImage(R.drawable.defaultavatar2x);
        bitmapUtils.configThreadPoolSize(3);
    }

    @Override
    public int getCount() {
        // Precondition: list must hold at least floor entries, because getItem and getView index
        // it by position up to floor − 1; a floor of 0 gives an empty grid.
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

    class Holder{
        ImageView headphoto;
        TextView disName;
        TextView time;
        TextView content;
        MyGridView gv_images;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;

        // Child views are looked up once per inflated cell and kept in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.comments_v2_depent_item_view, null);
            holder = new Holder();
            holder.headphoto = (ImageView) view.findViewById(R.id.info_iv_headerdepent);
            holder.disName = (TextView) view.findViewById(R.id.info_tv_namedepent);
            holder.content = (TextView) view.findViewById(R.id.info_tv_contentdepent);

            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        // Reads list.get(0) on every call, so list must not be empty whenever getView runs.
        Log.d("listB2", "" + String.valueOf(list.get(0)));
        String name = null, time = null, content = null, headpath = null;
        TestBean bean = list.get(position);
        if (bean != null) {
            name = bean.getUsername();
            time = bean.getTime();
            content = bean.getContent();
            headpath = bean.getHeadphoto();
            bean.getImages();

        }
        // Name and content are set only when non-empty, so otherwise a recycled cell keeps the
        // previous reply's text; the avatar is always reset.
        if (name != null && !name.equals("")) {

            holder.disName.setText("回复我：" + name);
        }

        if (time != null && !time.equals("")) {
        }
        if (content != null && !content.equals("")) {
            holder.content.setText(content);
        }
        if (headpath != null && !headpath.equals("")) {
            bitmapUtils.display(holder.headphoto, headpath);
        } else {
            holder.headphoto.setImageResource(R.drawable.defaultavatar2x);
        }
        return view;
    }
    /**
     * Cancels this grid's image loads; the parent adapter's onDestroy does not reach them.
     */
    public void onDestroy() {
        bitmapUtils.cancel();

    }
}
