/*
 * Builds a home screen: when its view is created it fetches one JSON document from the home
 * endpoint and turns the banner, knowledge, story and tips arrays into lists of maps with the same
 * six keys. From these it fills a five-page image carousel, two five-tile image grids and a list
 * stretched to its full height. A single-thread scheduled executor advances the carousel by
 * writing currentItem and posting to a handler. onPause shuts the executor down and onResume
 * builds a new one, so startAd needs onResume to have created the executor first. Tapping any item
 * opens the video screen with its video_id, and the three More buttons fetch the category tree,
 * cache each category's top-level parent id and open a tab screen at a fixed position.
 */
package com.peldelio.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mCenterFragment extends Fragment{

	protected mCenterFragment mCenterFragment_2;
	
	public Button nMore;
	private Button sMore,tMore;

	public static RelativeLayout head_layout;
	public static ImageView head_layout_back;
	public static ImageView navigationnar;
	public static TextView navigationnarTv;
	private ImageButton head_layout_me;

	static int oldPosition;
	
	private ViewPager adViewPager;

	private List<ImageView> imageViews;

	private List<View> dots;
	private List<View> dotList;

	private TextView tv_topic;

	private View dot0, dot1, dot2, dot3, dot4;

	/**
	 * Carousel interval in seconds, used as the period of the scheduled scroll task.
	 */
	private final static int imageSwitchTime = 4;

	private List<AdDomain> adList;


	/**
	 * Index of the carousel page to show next. The executor thread writes it in ScrollTask, and
	 * the main thread writes it in onPageSelected, so automatic advancing continues from whatever
	 * page the user last picked.
	 */
	private int currentItem;

	private ScheduledExecutorService scheduledExecutorService;
	public ACache mCache;

	private RequestQueue requestQueue;
	private JsonObjectRequest jsonObjectRequest;


	/**
	 * Built with no Looper argument, so it is bound to the looper of the thread that constructs
	 * the fragment. ScrollTask only posts an empty message from its executor thread, and the pager
	 * is then moved here on that handler thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			adViewPager.setCurrentItem(currentItem);
		}
	};

	private ArrayList<ImageView> ivs,ivs2;
	private ArrayList<TextView> tv,tv2;

	private ListView tipslistView;

	public static final String url="http://www.vendor.example";

	/**
	 * These lists are static and are reassigned by the constructor and by each section builder, so
	 * every click handler reads whichever list was assigned last.
	 */
	private static ArrayList<Map<String, Object>> banner;
	private static ArrayList<Map<String, Object>> knowledge;
	private static ArrayList<Map<String, Object>> story;
	private static ArrayList<Map<String, Object>> tips;

	private Intent i;
	private FragmentTransaction transaction;
	private  ViewPagerAndFragmentTabHost viewPagerAndFragmentTabHost;

	private static Context mContext;

	private View mview;

	private BitmapUtils bitmapUtils;
	private int imore;

	/**
	 * Stores the context for later view creation, caching and intents, and empties the four shared
	 * section lists. It sets up the image loader with RGB_565 bitmaps, a placeholder image, three
	 * loader threads and a one-second fade-in.
	 */
	public mCenterFragment(Context mCon) {

		mContext= mCon;

		banner = new ArrayList<Map<String, Object>>();
		knowledge = new ArrayList<Map<String, Object>>();
		story = new ArrayList<Map<String, Object>>();
		tips = new ArrayList<Map<String, Object>>();

		AlphaAnimation aa = new AlphaAnimation(0f, 1f);
		aa.setDuration(1000);

		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
		bitmapUtils.configThreadPoolSize(3);
		bitmapUtils.configDefaultImageLoadAnimation(aa);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Wires the header and More buttons, then starts the asynchronous home request; every
		// section is filled in only when that request succeeds.
		mview = inflater.inflate(R.layout.banner, null);

		mCache= ACache.get(mContext);
		

		nMore = (Button) mview.findViewById(R.id.nMore);
		sMore = (Button) mview.findViewById(R.id.sMore);
		tMore = (Button) mview.findViewById(R.id.tMore);

		head_layout =  (RelativeLayout) mview.findViewById(R.id.head_layout);
		head_layout_back =  (ImageButton) mview.findViewById(R.id.head_layout_back);
		navigationnar = (ImageView) mview.findViewById(R.id.navigationnar);
		navigationnarTv = (TextView) mview.findViewById(R.id.navigationnarTv);

		head_layout_me = (ImageButton) mview.findViewById(R.id.head_layout_me);


		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);


		// Sizes the title image in density-independent units; at density 2.0 the 30 by 22 unit box
		// becomes 60 by 44 pixels.
		ViewGroup.LayoutParams para = navigationnar.getLayoutParams();
		para.height =  (int) (22*dm.density);
		para.width =  (int) (30*dm.density);
		navigationnar.setLayoutParams(para);
		navigationnar.setImageResource(R.drawable.navigationnartitleimage2x);
		head_layout_back.setImageResource(R.drawable.ic_drawer);
		head_layout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The drawer is opened only when Main has already set up its side list.
				if(Main.listViewL!=null){
					Main.mDrawerLayout.openDrawer(Main.listViewL);
				}	
			}
		});

		head_layout_me.setImageResource(R.drawable.usr);
		head_layout_me.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setClass(mContext, SearchListFrag.class);
				startActivity(i);
			}
		});


		nMore.setOnClickListener(new ButtonListener());
		sMore.setOnClickListener(new ButtonListener());
		tMore.setOnClickListener(new ButtonListener());
		// On failure only a log line is written, so the banner, grids and list keep their layout
		// defaults.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.vendor.example/v1/home",new RequestCallBack<String>() {

			private JSONObject response;
			private String datab;
			private String datak;
			private String datas;
			private String datat;
			private ArrayList<Map<String, Object>> Arrayb;
			private ArrayList<Map<String, Object>> Arrayk;
			private ArrayList<Map<String, Object>> Arrays;
			private ArrayList<Map<String, Object>> Arrayt;

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("onFailure", msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				

				// Fresh lists for each response, so a repeated success does not append to the
				// previous data.
				Arrayb = new ArrayList<Map<String, Object>>();
				Arrayk = new ArrayList<Map<String, Object>>();
				Arrays = new ArrayList<Map<String, Object>>();
				Arrayt = new ArrayList<Map<String, Object>>();

				try {
					response = new JSONObject(responseInfo.result);
					JSONArray b = response.getJSONObject("data").getJSONArray("banner");
					JSONArray k = response.getJSONObject("data").getJSONArray("knowledge");
					JSONArray s = response.getJSONObject("data").getJSONArray("story");
					JSONArray t = response.getJSONObject("data").getJSONArray("tips");
					datab = b.toString();
					datak = k.toString();
					datas = s.toString();
					datat = t.toString();

					// Each of the four arrays is parsed into the same item type and copied into
					// maps with the keys title, video_id, pic, source, source_type and video_type;
					// the click handlers later read video_id from those maps.
					Type listType = new TypeToken<LinkedList<Children>>() {}.getType();
					Gson gson = new Gson();
					LinkedList<Children> users = gson.fromJson(datab, listType);
					for (Children user : users) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("title", user.getTitle());
						map.put("video_id", user.getVideo_id());
						map.put("pic", user.getPic());
						map.put("source", user.getSource());
						map.put("source_type", user.getSource_type());
						map.put("video_type", user.getVideo_type());
						Log.d("banner2", user.getTitle() + "");
						Arrayb.add(map);
					}


					users = gson.fromJson(datak, listType);
					for (Children user : users) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("title", user.getTitle());
						map.put("video_id", user.getVideo_id());
						map.put("pic", user.getPic());
						map.put("source", user.getSource());
						map.put("source_type", user.getSource_type());
						map.put("video_type", user.getVideo_type());
						Log.d("banner2", user.getTitle() + "");
						Arrayk.add(map);
					}

					users = gson.fromJson(datas, listType);
					for (Children user : users) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("title", user.getTitle());
						map.put("video_id", user.getVideo_id());
						map.put("pic", user.getPic());
						map.put("source", user.getSource());
						map.put("source_type", user.getSource_type());
						map.put("video_type", user.getVideo_type());
						Log.d("banner2", user.getTitle() + "");
						Arrays.add(map);
					}

					users = gson.fromJson(datat, listType);
					for (Children user : users) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("title", user.getTitle());
						map.put("video_id", user.getVideo_id());
						map.put("pic", user.getPic());
						map.put("source", user.getSource());
						map.put("source_type", user.getSource_type());
						map.put("video_type", user.getVideo_type());
						Log.d("banner2", user.getTitle() + "");
						Arrayt.add(map);
					}

					// Banner must run before startAd, because ScrollTask uses imageViews and
					// adViewPager, which Banner creates.
					Banner(Arrayb);
					startAd();
					knowledge(Arrayk);
					story(Arrays);
					tips(Arrayt);

				} catch (JSONException e) {

					e.printStackTrace();
				}			
			}


		});







		return mview;
	}






	/**
	 * Stores the rows in the shared tips list and binds them to the list view; a tap on row pos
	 * opens that row's video_id.
	 */
	private void tips(final ArrayList<Map<String, Object>> t) {
		tips=t;
		tipslistView=(ListView) mview.findViewById(R.id.clv);
		tipslistView.setAdapter(new centAdapter(mContext, tips));
		tipslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> view, View arg1, int pos, long arg3) {
				PdFragment(tips.get(pos).get("video_id").toString());
			}
		});
		setListViewHeightBasedOnChildren(tipslistView);
	}

	/**
	 * Adds up the measured height of every row plus one divider between each pair of rows and sets
	 * that as the list's fixed height, so all rows are laid out at once. For example, three
	 * 100-pixel rows with a 2-pixel divider give 300 + 2 × 2 = 304.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Passing 0 for both measure specs means UNSPECIFIED, so each row reports its natural
			// size.
			listItem.measure(0, 0); 		
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);	
	}




	/**
	 * Fills the five knowledge tiles from the first five entries, matching image i with text view
	 * i, where tv_topic is text slot 0. It expects at least five entries.
	 */
	private void knowledge(ArrayList<Map<String, Object>> k) {
		knowledge=k;
		ivs = new ArrayList<ImageView>();
		tv=new ArrayList<TextView>();

		ImageView img0 = (ImageView) mview.findViewById(R.id.imageView1);
		ImageView img1 = (ImageView) mview.findViewById(R.id.imageView2);
		ImageView img2 = (ImageView) mview.findViewById(R.id.imageView3);
		ImageView img3 = (ImageView) mview.findViewById(R.id.imageView4);
		ImageView img4 = (ImageView) mview.findViewById(R.id.imageView5);

		img0.setOnClickListener(new ivb());
		img1.setOnClickListener(new ivb());
		img2.setOnClickListener(new ivb());
		img3.setOnClickListener(new ivb());
		img4.setOnClickListener(new ivb());

		ivs.add(img0);
		ivs.add(img1);
		ivs.add(img2);
		ivs.add(img3);
		ivs.add(img4);

		tv_topic = (TextView) mview.findViewById(R.id.tv_topic);
		TextView tv1 = (TextView) mview.findViewById(R.id.textView1);
		TextView tv2 = (TextView) mview.findViewById(R.id.textView2);
		TextView tv3 = (TextView) mview.findViewById(R.id.textView3);
		TextView tv4 = (TextView) mview.findViewById(R.id.textView4);

		tv.add(tv_topic);
		tv.add(tv1);
		tv.add(tv2);
		tv.add(tv3);
		tv.add(tv4);

		for (int i = 0; i < ivs.size(); i++) {
			Log.d(" ivs.size()", ivs.size()+ "");
			// Loads the picture asynchronously through the shared loader, which shows the
			// placeholder image until the picture arrives.
			bitmapUtils.display(ivs.get(i),knowledge.get(i).get("pic").toString());

			ivs.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);	
			ivs.get(i).setMaxHeight(232);  		

			// A title with no 【 splits into one piece and is shown whole; otherwise replace cuts
			// the bracketed prefix.
			String[] arr=knowledge.get(i).get("title").toString().split("【");

			if(arr.length==1)
				tv.get(i).setText(knowledge.get(i).get("title").toString());
			else{
				String text = replace("【","】", knowledge.get(i).get("title").toString());
				tv.get(i).setText(text);
			}
		}
	}



	// Removes the part of source from the first "from" up to and including the first "to".
	public static String replace(String from, String to, String source) {
		// Cuts from the first from up to the first to, then removes every occurrence of that span
		// from source. For example, "【Tip】Sleep well" with 【 and 】 becomes "Sleep well".
		if (source == null || from == null || to == null) return null;
		StringBuffer bf = new StringBuffer("");
		String Temp = source.substring(source.indexOf(from), source.indexOf(to) + 1);
		bf.append(source.replace(Temp, ""));
		Log.d("replace", bf.toString());
		return bf.toString();
	}

	/**
	 * Fills the five story tiles the same way as the knowledge tiles, but strips a prefix by
	 * splitting on 】 instead of calling replace.
	 */
	private void story(ArrayList<Map<String, Object>> s ) {	
		story=s;
		ivs2 = new ArrayList<ImageView>();
		tv2=new ArrayList<TextView>();

		ImageView img01 = (ImageView) mview.findViewById(R.id.imageView11);
		ImageView img11 = (ImageView) mview.findViewById(R.id.imageView21);
		ImageView img21 = (ImageView) mview.findViewById(R.id.imageView31);
		ImageView img31 = (ImageView) mview.findViewById(R.id.imageView41);
		ImageView img41 = (ImageView) mview.findViewById(R.id.imageView51);

		img01.setOnClickListener(new ivb());
		img11.setOnClickListener(new ivb());
		img21.setOnClickListener(new ivb());
		img31.setOnClickListener(new ivb());
		img41.setOnClickListener(new ivb());

		TextView tv_topic1 = (TextView) mview.findViewById(R.id.tv_topic1);
		TextView tv11 = (TextView) mview.findViewById(R.id.textView11);
		TextView tv21 = (TextView) mview.findViewById(R.id.textView21);
		TextView tv31 = (TextView) mview.findViewById(R.id.textView31);
		TextView tv41 = (TextView) mview.findViewById(R.id.textView41);

		ivs2.add(img01);
		ivs2.add(img11);
		ivs2.add(img21);
		ivs2.add(img31);
		ivs2.add(img41);

		tv2.add(tv_topic1);
		tv2.add(tv11);
		tv2.add(tv21);
		tv2.add(tv31);
		tv2.add(tv41);



		for (int i = 0; i < ivs2.size(); i++) {
			Log.d(" ivs2.size()", ivs2.size()+ "");
			bitmapUtils.display(ivs2.get(i),story.get(i).get("pic").toString());
			ivs2.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);	
			ivs2.get(i).setMaxHeight(232);  		
			// "【A】B" splits into "【A" and "B", so a title with a bracketed prefix has more than
			// one part.
			String[] arr=story.get(i).get("title").toString().split("】");	
			if(arr.length==1){
				tv2.get(i).setText(story.get(i).get("title").toString());
			}
			else{
				// Show only the text after the bracketed prefix
				String text = story.get(i).get("title").toString().split("】")[1];
				tv2.get(i).setText(text);
			}
		}
	}








	/**
	 * Builds the carousel from the first five banner entries. The five dot views come from the
	 * layout, while the page images are created in code.
	 */
	private void Banner(ArrayList<Map<String, Object>> b) {
		adList = getBannerAd(b);	
		imageViews = new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		dotList = new ArrayList<View>();

		dot0 = mview.findViewById(R.id.v_dot0);
		dot1 = mview.findViewById(R.id.v_dot1);
		dot2 = mview.findViewById(R.id.v_dot2);
		dot3 = mview.findViewById(R.id.v_dot3);
		dot4= mview.findViewById(R.id.v_dot4);

		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);

		// This has to run before the adapter is set, because instantiateItem takes its pages from
		// imageViews.
		addDynamicView();


		adViewPager = (ViewPager) mview.findViewById(R.id.vp);
		adViewPager.setAdapter(new MyAdapter());
		adViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}




	/**
	 * Creates one ImageView per ad entry and shows the dot with the same index. dotList therefore
	 * holds exactly as many dots as there are pages, which is what onPageSelected loops over.
	 */
	private void addDynamicView() {
		for (int i = 0; i < adList.size(); i++) {
			ImageView imageView = new ImageView(mContext);

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);	
			imageViews.add(imageView);

			bitmapUtils.display(imageViews.get(i), adList.get(i).getImgUrl());		
			dots.get(i).setVisibility(View.VISIBLE);
			dotList.add(dots.get(i));	
			Log.d("imageViews",  imageViews.size()+ "");	
		}	
	}



	@Override
	public void onResume() {
		super.onResume();
		// A new executor is needed because onPause shut the old one down, and a shut-down executor
		// accepts no new tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 暂停时停下的轮播，回来时接着放
		if (imageViews != null) {
			startAd();
		}
		Log.d("Vendor_Android", "First Fragment resume");
		// Resumes the image loading that onPause paused.
		bitmapUtils.resume();
		MobclickAgent.onPageStart("MainScreen");
		bitmapUtils.resume();
		StatService.onResume(this);
	}



	/**
	 * Replaces the running carousel: first advance after 1 second, then one every imageSwitchTime
	 * (4) seconds.
	 */
	public void startAd() {
		// Shutting down the previous executor first ensures that only one ScrollTask keeps
		// advancing the pager.
		scheduledExecutorService.shutdown();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, imageSwitchTime, TimeUnit.SECONDS);
	}



	@Override
	public void onStop() {
		super.onStop();
	}


	/**
	 * Runs on the executor thread and only computes the next index; the page change itself happens
	 * on the handler's thread.
	 */
	public class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (adViewPager) {
				// Wraps around at the end: with 5 pages, index 4 advances to (4 + 1) % 5 = 0.
				currentItem = (currentItem + 1) % imageViews.size();	
				handler.obtainMessage().sendToTarget(); 
			}
		}
	}


	/**
	 * Maps each More button to the tab position passed on to More: nMore gives 5, sMore gives 0
	 * and tMore gives 15.
	 */
	public class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nMore:
				More(5);
				break;

			case R.id.sMore:
				More(0);
				break;

			case R.id.tMore:
				More(15);
				break;

			default:
				break;
			}
		}
	}




	/**
	 * Fetches the category tree through the shared Volley queue and, in the callback, flattens it,
	 * caches the parent ids and opens the tab screen. Errors are ignored.
	 */
	public void More(final int i) {		
		// The response callback reads this field rather than i, so the value from the most recent
		// More call applies.
		imore=i;
		VolleyRequest.getInstance().newJsonObjectRequest("http://api.vendor.example/v1/category", null, new Response.Listener<JSONObject>() {
			private String data;
			private ArrayList<Map<String, Object>> total;
			private ArrayList<Map<String, Object>> mm;
			private ArrayList<Map<String, Object>> all;

			@Override
			public void onResponse(JSONObject response) {
				try {
					// all gets one map per category and per child in tree order, total gets each
					// top-level category's child count, and mm gets one entry for each element of
					// all.
					all = new ArrayList<Map<String, Object>>();
					total = new ArrayList<Map<String, Object>>();
					mm= new ArrayList<Map<String, Object>>();
					JSONArray array=response.getJSONArray("data");
					data =array.toString();
					System.err.println("JSON fragment_data--->" + data);

					Type listType = new TypeToken<LinkedList<Children>>() {}.getType();
					Gson gson = new Gson();
					LinkedList<Children> users = gson.fromJson(data, listType);
					for (Children user :users) {
						Map<String, Object> map = new HashMap<String, Object>();
						Map<String, Object> mapt = new HashMap<String, Object>();	
						Map<String,Object> uu= new HashMap<String, Object>();
						map.put("catid", user.getCatid());
						map.put("articles", user.getArticles());
						map.put("catname", user.getCatname());
						map.put("upid",  user.getUpid());
						all.add(map);
						mapt.put("catid",  user.getCatid().toString());
						mapt.put("total",  user.getChildrens().size());
						total.add(mapt);	
						// A single uu map is shared by a parent and all its children, and maps
						// each name to the parent's catid.
						uu.put(user.getCatname(), user.getCatid());
						mm.add(uu);	
						System.err.println("total-->"+user.getChildrens().size());

						for (int i = 0; i < user.getChildrens().size(); i++) {
							Map<String, Object> mapm = new HashMap<String, Object>();

							Map<String, Object> m = new HashMap<String, Object>();
							mapm.put("catid", user.getChildrens().get(i).getCatid());
							mapm.put("upid",  user.getChildrens().get(i).getUpid());
							mapm.put("articles",  user.getChildrens().get(i).getArticles());
							mapm.put("catname",  user.getChildrens().get(i).getCatname());
							uu.put(user.getChildrens().get(i).getCatname(), user.getCatid());
							mm.add(uu);	
							all.add(mapm);
						}
					}		
					// Caches "mmenu" plus each catid under its top-level parent's id. For example,
					// parent 3 named A with child 7 named B gives all = [3, 7] and mm = [uu, uu]
					// with uu = {A: 3, B: 3}, so the cache holds mmenu3 = "3" and mmenu7 = "3".
					for (int i = 0; i < mm.size(); i++) {
						mCache.put("mmenu"+all.get(i).get("catid"),mm.get(i).get(all.get(i).get("catname")).toString());
					}
					// If the first key cannot be read back, the same writes are repeated once.
					if(mCache.getAsString("mmenu"+all.get(0).get("catid").toString())==null){
						for (int i = 0; i < mm.size(); i++) {
							mCache.put("mmenu"+all.get(i).get("catid"),mm.get(i).get(all.get(i).get("catname")).toString());
						}
					}
					
					
					try {
						// Only positions 0, 5, 13 and 15 open the tab screen; any other value does
						// nothing.
						switch(imore){
						case 0:
							FragmentTabHost(0, all,total,mm);
							break;
						case 5:
							FragmentTabHost(5, all,total,mm);
							break;
						case 13:
							FragmentTabHost(13, all,total,mm);
							break;
						case 15:
							FragmentTabHost(15, all,total,mm);
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}


	/**
	 * Starts TabHostActivity with the flattened category list, the child counts and the position
	 * as a string extra.
	 */
	public void FragmentTabHost(int position, List<Map<String, Object>> menu, ArrayList<Map<String, Object>> total, ArrayList<Map<String, Object>> mm) {
		try {
			Intent i = new Intent();
			i.putExtra("menu", (Serializable) menu);
			i.putExtra("total", total);
			i.putExtra("position", position+"");
			i.setClass(mContext, TabHostActivity.class);
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * Pages are the prebuilt ImageViews in imageViews; a page is added to the container when
	 * instantiated and removed when destroyed.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return adList.size();
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final int d = position;
			ImageView iv = imageViews.get(d);
			container.addView(iv);
			AdDomain domain = adList.get(d);

			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// banner is the same list that getBannerAd copied, so page d opens entry d's
					// video.
					PdFragment(banner.get(d).get("video_id").toString());
				}

			});

			return iv;

		}



		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Adds wrap-around for manual swipes at either end of the carousel and keeps the page dots in
	 * step with the selected page.
	 */
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Cleared when a drag starts and set when the pager settles, so it stays false only when a
		 * drag ends without any settling.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// The edge jump therefore fires only when a drag goes idle with no settling phase, as
			// when a swipe past the first or last page does not move it.
			switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isAutoPlay = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				// Wrap around at either end when the user swipes manually
				if (adViewPager.getCurrentItem() == adViewPager.getAdapter().getCount() - 1
						&& !isAutoPlay) {
					adViewPager.setCurrentItem(0);
				}
				else if (adViewPager.getCurrentItem() == 0 && !isAutoPlay) {
					adViewPager.setCurrentItem(adViewPager.getAdapter().getCount() - 1);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Saving the selected page here makes the next automatic step start from it.
			currentItem = pos;
			Children.setoldPosition(currentItem);
			// Exactly one dot, the one at pos, gets the focused drawable; all others get the
			// normal one.
			for (int i = 0; i < dotList.size(); i++) {
				if (i ==pos) {
					if(Children.getoldPosition()!=0)
						dotList.get(pos).setBackgroundResource(R.drawable.dot_focused);			
					else
						dotList.get(pos).setBackgroundResource(R.drawable.dot_focused);
				} else {
					dotList.get(i).setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}




	/**
	 * Maps each of the ten tile ids to its index in the knowledge or story list, reading that list
	 * at click time.
	 */
	private class ivb implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageView1:
				PdFragment(knowledge.get(0).get("video_id").toString());
				break;
			case R.id.imageView2:
				PdFragment(knowledge.get(1).get("video_id").toString());
				break;
			case R.id.imageView3:
				PdFragment(knowledge.get(2).get("video_id").toString());
				break;
			case R.id.imageView4:
				PdFragment(knowledge.get(3).get("video_id").toString());
				break;
			case R.id.imageView5:
				PdFragment(knowledge.get(4).get("video_id").toString());
				break;

			case R.id.imageView11:
				PdFragment(story.get(0).get("video_id").toString());
				break;
			case R.id.imageView21:
				PdFragment(story.get(1).get("video_id").toString());
				break;
			case R.id.imageView31:
				PdFragment(story.get(2).get("video_id").toString());
				break;
			case R.id.imageView41:
				PdFragment(story.get(3).get("video_id").toString());
				break;
			case R.id.imageView51:
				PdFragment(story.get(4).get("video_id").toString());
				break;
			}
		}
	}

	/**
	 * Opens PdActivity with the given video_id in the Source extra.
	 */
	public void PdFragment(String tag) {
		Log.d("PdFragment", tag);
		i=new Intent();
		i.putExtra("Source",tag);
		i.setClass(mContext, PdActivity.class);
		startActivity(i);
	}

	/**
	 * Copies the title, picture URL and video_id of the first five entries into AdDomain objects,
	 * storing video_id through setDate. It also publishes the list as the shared banner used by
	 * page clicks. It expects at least five entries.
	 */
	public static List<AdDomain> getBannerAd(ArrayList<Map<String, Object>> b) {
		List<AdDomain> adList = new ArrayList<AdDomain>();
		banner=b;
		Log.d("tag", banner.get(0).get("title").toString());
		for (int i = 0; i < 5; i++) {
			AdDomain adDomain = new AdDomain();
			adDomain.setTopicFrom(banner.get(i).get("title").toString());
			adDomain.setImgUrl(banner.get(i).get("pic").toString());
			adDomain.setDate(banner.get(i).get("video_id").toString());
			Log.d("tag", ""+i+banner.get(i).get("title"));
			adList.add(i, adDomain);
			Log.d("adList", i+adDomain.getImgUrl());
		}
		return adList;
	}

	/**
	 * Shutting down the executor stops the carousel while the fragment is paused; onResume starts
	 * it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d("Vendor_Android", "First Fragment pause");
		MobclickAgent.onPageEnd("MainScreen");
		bitmapUtils.pause();
		StatService.onPause(this);
		scheduledExecutorService.shutdown();
	}


	/**
	 * Cancels pending image loads on the shared loader.
	 */
	public void destory() {
		bitmapUtils.cancel();
	}




}
