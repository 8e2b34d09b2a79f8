/*
 * List screen whose launching intent supplies the list URL and a mark that picks the header title
 * (collection, follows or history). list_data requests that URL with the cached uid, parses the
 * data array into Children objects, shows them through listAdapter, and stores each row's title,
 * pic and id in ACache under keys suffixed with the row index. A tap reads the id back from the
 * cache by position and opens PdActivity with it. onResume and onPause start and stop the
 * analytics, and onDestroy stops the request queue.
 */
package com.peldelio.main;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListFragActivity extends ListActivity {
	
	private List<Map<String, Object>> list;
	private String url;
	public String mark;
	private Context mContext;
	private RequestQueue requestQueue;
	private JsonObjectRequest jsonObjectRequest;
	private static FragmentManager manager;
	protected memberFragment memberFragment;
	/**
	 * Static, so these header views are reachable without an instance; each new screen overwrites
	 * them.
	 */
	public static RelativeLayout head_layout;
	public static ImageView head_layout_back;
	public static ImageView navigationnar;
	public static TextView navigationnarTv;
	private ACache mCache; 
	private ActionBar actionBar;
	private listAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_list);
		setTheme(android.R.style.Theme_Holo_Light);
		mCache = ACache.get(this);
		list = new ArrayList<Map<String, Object>>();
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		mark = intent.getStringExtra("mark");

		mContext = getApplicationContext();
		actionBar = getActionBar();
		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
		head_layout_back = (ImageButton) findViewById(R.id.head_layout_back);
		navigationnar = (ImageView) findViewById(R.id.navigationnar);
		navigationnarTv = (TextView) findViewById(R.id.navigationnarTv);	
		// The uid comes from the shared ACache, not from the intent. list_data only queues the
		// request, so the list stays empty until the response arrives.
		list_data(url,mCache.getAsString("uid"));		
		// Only these three marks set a title; any other value leaves the layout's header text as
		// it is.
		switch (mark) {
		case "follow":
			navigationnarTv.setTextColor(Color.parseColor("#B3000000"));
			navigationnarTv.setText("我的收藏");
			break;
		case "subscribe":
			navigationnarTv.setText("我的关注");
			navigationnarTv.setTextColor(Color.parseColor("#B3000000"));
			break;
		case "history":
			navigationnarTv.setText("我的足迹");
			navigationnarTv.setTextColor(Color.parseColor("#B3000000"));
			break;
		}
		head_layout_back.setImageResource(R.drawable.back1x);
		head_layout_back.setOnClickListener(new View.OnClickListener() {
		        	
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		System.err.print(list);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The id comes from the cache entry list_data wrote for this position, not from the
		// adapter, so it is whatever the most recently loaded list stored at that index.
		PdFragment(mCache.getAsString("aid"+position));
	}

	public void PdFragment(String tag) {
		Log.d("PdFragment", tag);
		Intent i = new Intent();	
		i.putExtra("Source",tag);	
		i.setClass(mContext, PdActivity.class);
		startActivity(i);
		
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	


	public void list_data(String u,String uid) {
 		// Built by plain concatenation, e.g. u ".../list" and uid "42" give ".../list?uid=42".
 		// Each call creates a new Volley queue on the application context, and onDestroy stops it.
 		String uri=u+"?uid="+uid;
		requestQueue = Volley.newRequestQueue(DemoApplication.getInstance());
		Log.d("Myframgentjson",url);
		jsonObjectRequest = new JsonObjectRequest(uri, null,	new Response.Listener<JSONObject>() {
					private String data;
					private List<Map<String, Object>> mylist;

					@Override
					public void onResponse(JSONObject response) {
						Log.d("ListFrag", response + "");
						JSONArray array;
						try {

							mylist = new ArrayList<Map<String, Object>>();
							array = response.getJSONArray("data");
							data = array.toString();
							// TypeToken keeps the generic element type, so Gson builds Children
							// objects rather than plain maps.
							Type listType = new TypeToken<LinkedList<Children>>() {}.getType();
							Gson gson = new Gson();
							LinkedList<Children> users = gson.fromJson(data, listType);
							Iterator<Children> iterator = users.iterator();
							while (iterator.hasNext()) {
								Children user = iterator.next();
								Map<String, Object> map = new HashMap<String, Object>();
								// A missing title or pic becomes an empty string so the cache loop
								// can call toString() on it; aid and video_id may stay null.
								map.put("title", user.getTitle() == null ? "" : user.getTitle());
								map.put("pic", user.getPic() == null ? "" : user.getPic());
								map.put("aid",user.getAid());
								map.put("video_id", user.getVideo_id());
								Log.e("menbert",user.getTitle());
								Log.e("menberp",user.getPic());
								mylist.add(map);
							}
						    adapter = new listAdapter(mContext, mylist,mark);
							setListAdapter(adapter);
							// Row i is cached as title+i, pic+i and aid+i, e.g. aid0 for the first
							// row. When aid is null, video_id is stored under aid+i instead, and
							// onListItemClick passes that value on as Source.
							for(int i=0;i<mylist.size();i++){
								mCache.put("title"+i, mylist.get(i).get("title").toString());
								mCache.put("pic"+i,mylist.get(i).get("pic").toString());			
								if(mylist.get(i).get("aid")!=null){
									mCache.put("aid"+i,mylist.get(i).get("aid").toString());
								}else{
									mCache.put("aid"+i,mylist.get(i).get("video_id").toString());
								}
								
							}								
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only printed, and the list stays as it was.
						error.printStackTrace();
					}
				});

		requestQueue.add(jsonObjectRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("VideoApp_Android", "First Fragment resume");
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);

		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("VideoApp_Android", "First Fragment pause");
		MobclickAgent.onPageEnd("SplashScreen");

		MobclickAgent.onPause(this);

		StatService.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the threads of the request queue that list_data started for this screen
		if (requestQueue != null) requestQueue.stop();
	}
}
