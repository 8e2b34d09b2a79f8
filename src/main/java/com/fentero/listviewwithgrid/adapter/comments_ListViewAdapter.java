/*
 * Feeds a list of comment rows. Each row shows the commenter's name, time, cleaned text and
 * avatar. When the comment's floor value is not "0", the row also shows a nested grid of replies
 * picked out of a second list. The constructor copies both source lists into mItems1 (comments)
 * and mItems2 (replies) through getNewItem, and getMoreItem adds later pages, with NewIte and
 * NewIte2 recording how far each copy has reached. getView builds every row and calls
 * initInfoImages, which selects the replies whose cid matches the row's key and hands them to a
 * comments_depentViewAdapter. Avatars load through one shared BitmapUtils, which onDestroy
 * cancels.
 */
package com.fentero.listviewwithgrid.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.peldelio.main.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class comments_ListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<TestBean> mItems1 = new ArrayList<TestBean>();
	private List<TestBean> mItems2 = new ArrayList<TestBean>();
	private int wh;
	private List<TestBean> list;
	private List<TestBean> listB;
	private Context mContext;
	private int NewIte;
	private int NewIte2;
	private comments_depentViewAdapter nearByInfoImgsAdapter;
	private Long cd;
	private TestBean TestBean;
	private View v;
	private BitmapUtils bitmapUtils;
	private   List<TestBean> list1;
	public comments_ListViewAdapter(Context context,List<TestBean>list,List<TestBean>listBean) {
		mInflater = LayoutInflater.from(context);
		mContext=context;
		// wh is one third of the screen width left after a 70 dp margin; for example, a 1080 px
		// screen where the margin converts to 210 px gives wh = (1080 - 210) / 3 = 290, which
		// initInfoImages uses to size the reply grid.
		wh=(SysUtils.getScreenWidth(context)-SysUtils.Dp2Px(context,70))/3;
		this.list=list;
		this.list1=listBean;
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.defaultavatar2x);
		bitmapUtils.configThreadPoolSize(3);
		// list and listBean must be non-null here, because getNewItem calls size() on both.
		getNewItem();
	}

	public List<TestBean> getList() {
		return mItems1;
	}

	public void setList(List<TestBean> list) {
		mItems1= list;
	}

	public List<TestBean> getListc(){
		return mItems2;
	}
	
	public void setListc(List<TestBean> list) {
		mItems2= list;
	}
	
	/**
	 * 加载更多
	 *
	 */
	public void getMoreItem(List<TestBean> list,List<TestBean>listBean) {
		// Resumes at NewIte, so the caller passes the whole cumulative list, not just the new
		// page: with 10 items already copied and a list of 15, only indices 10 to 14 are added.
		// add(i, ...) acts as an append only while i equals mItems1's size, which holds as long as
		// setList has not swapped the list.
		for (int i=  NewIte; i <list.size(); i++) {
			TestBean= new TestBean();
			TestBean=list.get(i);
			mItems1.add(i, TestBean);
		}
		for (int j=  NewIte2; j <listBean.size(); j++) {
			TestBean= new TestBean();
			TestBean=listBean.get(j);
			mItems2.add(j, TestBean);
		}
		// Record the new sizes so the next getMoreItem call starts where this one stopped.
		NewIte = mItems1.size();
		NewIte2=mItems2.size();
		Log.d("pingln",""+mItems1.size());
	}
	
	/**
	 * 载入初始数据
	 */
	public void getNewItem() {
		// Inserting at index i from 0 appends in order while the target lists start empty, as they
		// do when the constructor calls this.
		for (int i=  0; i <list.size(); i++) {
			TestBean= new TestBean();
			TestBean=list.get(i);
			mItems1.add(i, TestBean);
		}
		for (int j=  0; j <list1.size(); j++) {
			TestBean= new TestBean();
			TestBean=list1.get(j);
			mItems2.add(j, TestBean);
		}
		NewIte = mItems1.size();
		NewIte2=mItems2.size();	
	}

	/**
	 * A null source list gives no rows. An empty one gives a single row, which getView fills with
	 * the empty-state layout when mItems1 is also empty. Otherwise there is one row per copied
	 * comment.
	 */
	public int getCount() {
		if (list == null) {
			return 0;
		} else {
			if (list.size() == 0) {
				return 1;
			} else {
				return mItems1.size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return mItems1 == null ? null : mItems1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mItems1 == null ? null : position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder1 = null;
		Log.d("mItems1.size()",""+mItems1.size());
		// Position 0 with no copied comments is the placeholder row that getCount reports for an
		// empty list.
		if (mItems1.size()==0&&position==0) {
			view = mInflater.inflate(R.layout.empeylayout, null);// 新建一个组件类并绑定XML
		} else {
			// convertView is not reused: each call inflates a new row and a new holder, so nothing
			// from an earlier row's views carries over.
			view = mInflater.inflate(R.layout.comments_item_view, null);
			ViewHolder holder = new ViewHolder();
			holder.headphoto = (ImageView) view.findViewById(R.id.info_iv_header);
			holder.disName = (TextView) view.findViewById(R.id.info_tv_name);
			holder.time = (TextView) view.findViewById(R.id.info_tv_time);
			holder.content = (TextView) view.findViewById(R.id.info_tv_content);
			holder.rl4 = (RelativeLayout) view.findViewById(R.id.rl4);
			holder.gv_images = (MyGridView) view.findViewById(R.id.gv_images);
			view.setTag(holder);
			holder1 = (ViewHolder) view.getTag();
			TestBean testBean = mItems1.get(position);
			long CV = 0L;
			String UserName = null;
			String Time = null;
			String Content = null;
			String headphoto = null;
			String floor = null;
			if (testBean != null) {
				long Cid;
				String Contentimages=null;
				Cid = testBean.getCid();
				UserName = testBean.getUsername();
				Time = testBean.getTime();
				Content = testBean.getContent();
				headphoto = testBean.getHeadphoto();
				Contentimages = testBean.getImages();
				floor = testBean.getFloor();
				// The key used to match replies is the cid plus the images field read as a number;
				// Long.parseLong throws NumberFormatException if that field is null or not a
				// decimal long.
				CV=Cid+Long.parseLong(Contentimages);
			}
			if (UserName != null && !UserName.equals("")) {
				holder1.disName.setText(UserName);
			}
			// A floor of "0" or null hides the reply area; any other value must parse as an int in
			// initInfoImages and becomes the reply grid's row count.
			if (floor!=null&&!floor.equals("0")) {
				holder1.rl4.setVisibility(View.VISIBLE);
				initInfoImages(holder1.gv_images, mItems2,floor, CV);
			}else {
				holder1.rl4.setVisibility(View.GONE);
			}
			if (Time != null && !Time.equals("")) {
				holder1.time.setText(Time);
			}
			if (Content != null) {
				// Strips these three entity strings so they never show as literal text.
				String Temp=Content.replaceAll("&#160;", "").replaceAll("&nbsp;","").replaceAll("&#55357;","");
				holder1.content.setText(Temp);
			}
			// An empty avatar or the fixed URL shows the bundled default image; any other value is
			// loaded asynchronously by bitmapUtils, which shows the same default while loading.
			if (headphoto != null && !headphoto.equals("")) {
				if (headphoto.equals("http://www.forum.example/uc_server/images/noavatar_big.gif")) {
					holder1.headphoto.setImageResource(R.drawable.defaultavatar2x);
				}else {
					bitmapUtils.display(holder1.headphoto, headphoto);
				}
			}else {
				holder1.headphoto.setImageResource(R.drawable.defaultavatar2x);
			}
			holder1.headphoto.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
				}
			});
		}
		return view;
	}

	@SuppressLint("DefaultLocale")
	public void initInfoImages(MyGridView gv_images, List<TestBean> listBean,String floor,long cid) {
		if (listBean==null||listBean.equals("")) {			
		}else {
			int floor1=Integer.parseInt(floor);
			// Grid width is three cells of wh plus two 2 dp gaps; with wh = 290 and 2 dp as 6 px
			// that is 870 + 12 = 882 px.
			int w=wh*3+SysUtils.Dp2Px(mContext,2)*2;
			// cd, listB and nearByInfoImgsAdapter are fields overwritten for every row, so they
			// only describe the row built last.
			cd=cid;
			listB=new ArrayList<TestBean>();
			// 只保留属于该评论的回复
			for (int i = 0; i < listBean.size(); i++) {
				 // Only vid, username, headphoto, content and time are copied into the new bean;
				 // cid, images and floor stay unset in listB.
				 TestBean n=new TestBean();
				if (listBean.get(i).getCid()==cd) {
					n.setVid(listBean.get(i).getVid());
					n.setUsername(listBean.get(i).getUsername());
					n.setHeadphoto(listBean.get(i).getHeadphoto());
					n.setContent(listBean.get(i).getContent());
					n.setTime(listBean.get(i).getTime());;
					listB.add(n);
					Log.d("listB0",listBean.get(i).getContent()+"="+i);
				}		
			}
			for (int i = 0; i < listB.size(); i++) {
				Log.d("listB1",i+listB.get(i).getContent());
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
			gv_images.setLayoutParams(lp);
			// 设置数据适配器
			nearByInfoImgsAdapter = new comments_depentViewAdapter(mContext,listB,floor1);
			gv_images.setAdapter(nearByInfoImgsAdapter);
			gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int postion, long id) {
				}
			});
		}
	}

	/**
	 * Cancels pending avatar loads of this adapter's own BitmapUtils; the child adapters' loaders
	 * are not cancelled here.
	 */
	public void onDestroy() {
		bitmapUtils.cancel();
	}

	static class ViewHolder {
		ImageView headphoto;
		TextView disName;
		TextView time;
		TextView content;
		RelativeLayout rl4;
		MyGridView gv_images;
	}
}
