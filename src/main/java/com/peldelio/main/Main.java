/*
 * Runs the app's main screen. onCreate hides the action bar, records the screen size, and fetches
 * the category tree over the network. The response is flattened into the left drawer list and into
 * the disk cache. Three fragments share one container, and the static methods CenterFragment, user
 * and message show one of them at a time. These methods work through static fields (manager,
 * cache, context, fragments) that onCreate fills, so they must not run before it. The activity
 * also starts Weibo SSO login, exits on a second back press, forwards analytics lifecycle calls
 * and listens for push broadcasts.
 */
package com.peldelio.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.balysv.materialmenu.MaterialMenuIcon;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldelio.member.AccessTokenKeeper;
import com.peldelio.member.CircleImg;
import com.lidroid.xutils.BitmapUtils;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import libcore.io.ACache;
import libcore.io.ExampleUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Recycle")
public class Main extends FragmentActivity {

	private SharedPreferences sharedPrefs;

	/**
	 * Static so that other classes and the static switch methods can reach them. initView replaces
	 * the fragments each time onCreate runs.
	 */
	public static mCenterFragment mCenterFragment;
	private static memberFragment MemberFragment;
	public static MessageTabHost ProdectFragmentTabHost;
	private static ActivitiesListFrag ActivitiesListFrag;
	public static SearchListFrag SearchListFrag;
	/**
	 * Set in onCreate. CenterFragment, user, message and Load all begin transactions on it, so
	 * none of them can run before onCreate.
	 */
	private static FragmentManager manager;
	/**
	 * Holds the transaction most recently begun by Load or a switch method. Each of those begins a
	 * fresh one and commits it before returning.
	 */
	public static FragmentTransaction transaction;

	// 全局Context，原则上是尽量不要用的，但在一些地方不用不行，如TabHost切换时Toast的显示
	@SuppressLint("StaticFieldLeak")
	private static Context mContext;
	/**
	 * Shared disk cache. onResponse writes the "mmenu" keys, and message() reads "uid" to choose
	 * between the logged-in and logged-out views.
	 */
	private static ACache mCache;

	private String[] mMenuTitles;

	// 双击退出判断
	private static Boolean isExit = false;
	public static boolean isForeground;
	// 主体为全局变量
	public static LinearLayout content;
	public static ListView listViewL;
	public static ListView listViewR;
	public static ImageButton ibhome;
	public static ImageButton ibsr;
	public static ImageButton ibmsg;
	public static ImageButton ibuser;
	public static TextView Headertv;
	public static CircleImg Headerimg;
	public static DrawerLayout mDrawerLayout;

	// 左右抽屉的开闭状态
	private boolean isDirection_left = false;
	private boolean isDirection_right = false;

	public static MyBaseAdapter adapter;

	public static final String url = "http://www.vendor.example";
	private MenuAdapter MenuAdapter;
	
	private static Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				break;
			default:
				break;
			}
		};
	};
	PagerAdapter mSectionsPagerAdapter;
	
	ViewPager mViewPager;
	private BitmapUtils bitmapUtils;
	public static float density;
	static ActionBar actionBar;
	private ViewPagerAndFragmentTabHost viewPagerAndFragmentTabHost;
	private MaterialMenuIcon mMaterialMenuIcon;
	private ArrayList<Fragment> fragments;
	private ColorDrawable drawable;
	static List<Map<String, Object>> list;
	/**
	 * Flat category list built in onResponse: each top-level category is followed directly by its
	 * children. It feeds MenuAdapter and is passed whole to TabHostActivity.
	 */
	static List<Map<String, Object>> all;
	private FloatingActionsMenu menuMultipleActions;
	private List<HashMap<String, Object>> data;
	private RelativeLayout head_layout;

	// 显示左边还是右边
	private View showView;
	private ImageButton head_layout_back;
	private ImageView navigationnar;
	private TextView navigationnarTv;
	private ImageButton head_layout_me;
	/**
	 * Set in onCreate. accessToken and AuthListener need it to start SSO and to save the token.
	 */
	public static Main mactivity;
	private static AuthInfo mAuthInfo;
	/**
	 * Created by accessToken. onActivityResult forwards results to it only once it exists.
	 */
	public static SsoHandler mSsoHandler;
	/** IWeiboShareAPI 的实例*/
	private IWeiboShareAPI mWeiboShareAPI;
    
	private UsersAPI mUsersAPI; // 用户信息接口
	private static final String TAG = null;
	@SuppressWarnings("deprecation")
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// An exception from super.onCreate is printed and setup continues with the rest of the
		// method.
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		setTheme(android.R.style.Theme_Holo_Light);
		actionBar=getActionBar();//初始化
		actionBar.hide();//隐藏ActionBar
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Details keeps the screen size in pixels for code elsewhere.
		Details.setW_screen(dm.widthPixels);
		Details.setH_screen(dm.heightPixels);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		// The application context outlives this activity. Static callbacks such as AuthListener
		// use it for Toasts.
		mContext = getApplicationContext();
		mactivity=this;
		mCache=ACache.get(this);
	    bitmapUtils=new BitmapUtils(mContext);
	    // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
	    // but drops alpha.
	    bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.defaultavatar2x);
		drawable=new ColorDrawable(Color.rgb(244, 214, 79));//在Android中，根据代表红色、绿色和蓝色三种颜色的整数的取值范围是0-255
		manager = getSupportFragmentManager();
		// 创建微博API接口类实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册第三方应用到微博客户端中
		mWeiboShareAPI.registerApp();		
		init();
		registerMessageReceiver();// used for receive msg
		sharedPrefs=getSharedPreferences("init_data", Context.MODE_PRIVATE);
		// 数据
        String URL_NAME="http://api.vendor.example/v1/category";
		// The response handler rebuilds the drawer from the "data" array. The null second argument
		// is passed through to VolleyRequest as is.
		VolleyRequest.getInstance().newJsonObjectRequest(URL_NAME, null, new Response.Listener<JSONObject>() {
        	private ArrayList<Map<String, Object>> mm;
			private ArrayList<Map<String, Object>> total;
			private String data;
			@Override
        	public void onResponse(JSONObject response) {
        		try {
        			// New lists on every response, so a repeated response replaces the drawer data
        			// instead of appending to it.
        			all=new ArrayList<Map<String,Object>>();
        			total = new ArrayList<Map<String,Object>>();
        			mm = new ArrayList<Map<String,Object>>();
					JSONArray array = response.getJSONArray("data");
				data = array.toString();
				System.err.println("JSON fragment_data--->"+data);
				Type listType = new TypeToken<LinkedList<Children>>() {}.getType();
				Gson gson = new Gson();
				// Gson turns the array into Children objects, each carrying its own list of
				// sub-categories.
				LinkedList<Children> users = gson.fromJson(data, listType);
				for (Iterator<Children> iterator = users.iterator(); iterator.hasNext();) {
					Children user = iterator.next();
					Map<String, Object> map = new HashMap<String, Object>();
					Map<String, Object> mapt = new HashMap<String, Object>();
					Map<String, Object> uu = new HashMap<String, Object>();
					map.put("catid", user.getCatid());
					map.put("articles", user.getArticles());	
					map.put("catname", user.getCatname());
					map.put("upid", user.getUpid());
					all.add(map);
					// total pairs each top-level catid, stored as a String, with its child count.
					// TabHostActivity receives it alongside all.
					mapt.put("catid", user.getCatid().toString());
					mapt.put("total", user.getChildrens().size());
					total.add(mapt);
					// uu is shared by a parent and all its children. mm gets this same map once
					// per entry, so mm.size() equals all.size(), and the cache loop below relies
					// on that.
					uu.put(user.getCatname(), user.getCatid());
					mm.add(uu);
					System.err.println("total-->"+user.getChildrens().size());
					// Children are appended right after their parent, so all reads parent, its
					// children, next parent, and so on.
					for(int i=0;i<user.getChildrens().size();i++){
						Map<String, Object> mapm = new HashMap<String, Object>();
						Map<String, Object> mmm = new HashMap<String, Object>();
						mapm.put("catid",user.getChildrens().get(i).getCatid());
						mapm.put("upid",user.getChildrens().get(i).getUpid());
						mapm.put("articles",user.getChildrens().get(i).getArticles());
						mapm.put("catname",user.getChildrens().get(i).getCatname());
						uu.put(user.getChildrens().get(i).getCatname(), user.getCatid());
						mm.add(uu);				
						all.add(mapm);
					}
				}
				// The cache is filled only when the first category has no entry yet, so later
				// changes to the tree are not written back. An empty "data" array fills nothing.
				if(!all.isEmpty() && mCache.getAsString("mmenu"+all.get(0).get("catid").toString())==null){
					// Index i in all and mm refers to the same entry. Suppose parent catid 5
					// "News" has child catid 7 "Sports". Then all is [5, 7] and both mm slots hold
					// {News:5, Sports:5}, so the cache gets mmenu5="5" and mmenu7="5". Each entry
					// maps to its top-level catid.
					for(int i=0;i<mm.size();i++){
						mCache.put("mmenu" + all.get(i).get("catid"),
								mm.get(i).get(all.get(i).get("catname"))
										.toString());
					}
				}
				// The adapter is built on all itself, and the same list goes into the click
				// intents.
				MenuAdapter = new MenuAdapter(mContext, all);
				listViewL = (ListView) findViewById(R.id.left_drawer);
		        // The header takes list position 0 and shifts every category down by one.
		        View head=LayoutInflater.from(mContext).inflate(R.layout.menu_head, listViewL,false);
		        listViewL.addHeaderView(head);
		        listViewL.setVerticalScrollBarEnabled(true); 
				listViewL.setAdapter(MenuAdapter);
				
				listViewL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the header, so a click on it only closes the drawers. For
						// the rest, position 3 sends "2", the index into all, as a String.
						if(position!=0){	
							Intent i=new Intent();
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("menu", (Serializable)all);
							i.putExtra("total", (Serializable)total);
							i.putExtra("position", position-1+"");
							i.setClass(mContext, TabHostActivity.class);
							startActivity(i);
						}
						mDrawerLayout.closeDrawers();
					}
				});
				// Points the home button's toggle in onOptionsItemSelected at the left drawer.
				showView = listViewL;
        	}catch (JSONException e) {
				e.printStackTrace();
			}
        	}
        }, new Response.ErrorListener() {
        	// Network errors are dropped silently and the drawer stays empty.
        	@Override
        	public void onErrorResponse(VolleyError error) {
        	}
        });
		data=new ArrayList<HashMap<String,Object>>();

		FloatingActionButton actionA = (FloatingActionButton) this.findViewById(R.id.menu_a);
		FloatingActionButton actionB = (FloatingActionButton) this.findViewById(R.id.menu_b);
		FloatingActionButton actionC = (FloatingActionButton) this.findViewById(R.id.menu_c);
		FloatingActionButton actionD = (FloatingActionButton) this.findViewById(R.id.menu_d);
		menuMultipleActions = (FloatingActionsMenu) this.findViewById(R.id.multiple_actions);

		actionA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CenterFragment();
				menuMultipleActions.collapse();
			}
		});
		// After showing the message fragment, this resets its tab colours and page to the first
		// tab. It reaches MessageTabHost's static views, so they must already exist.
		actionB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				message();
				MessageTabHost.prodect_Btn.setTextColor(Color.parseColor("#f4d64f"));
				MessageTabHost.msg_Btn.setTextColor(Color.parseColor("#939393"));
				MessageTabHost.mViewPager.setCurrentItem(0);
				menuMultipleActions.collapse();
			}
		});
		// Opens ActivitiesListFrag as its own activity instead of a fragment in content_frame.
		actionC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(mContext, ActivitiesListFrag.class);
				startActivity(i);
				menuMultipleActions.collapse();
			}
		});
		actionD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				user();
				menuMultipleActions.collapse();
			}
		});
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		// A transparent scrim leaves the content undimmed while a drawer is open.
		mDrawerLayout.setScrimColor(Color.TRANSPARENT);

		// 实例化开关监听
		mDrawerLayout.setDrawerListener(new MyDrawerListener());

		// 初始化控件
		initView();
		Load();
		
		StatService.setAppChannel(this,"RepleceWithYourChannel", true);
		StatService.setSessionTimeOut(60);
		StatService.setOn(this, 1);
		//延迟发送日志
		StatService.setLogSenderDelayed(0);
		// Sends logs on a time interval of 1. The unit is the one set by StatService.
		StatService.setSendLogStrategy(this, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
		StatService.setDebugOn(true);
	}

	// 新浪微博授权登录
	public static void accessToken( ){
		       mAuthInfo=new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html", "");
			   mSsoHandler=new SsoHandler(mactivity, mAuthInfo);
			   mSsoHandler.authorize(new AuthListener());

	}

	/**
	 * With a valid session, saves the token and passes the token, uid, expires_in and remind_in to
	 * memberFragment.weibo_user. When remind_in is missing, expires_in is sent for both.
	 */
	public static class AuthListener implements WeiboAuthListener {
		@Override
		public  void onComplete(Bundle values) {
		memberFragment.mAccessToken = Oauth2AccessToken.parseAccessToken(values);
		if (memberFragment.mAccessToken != null && memberFragment.mAccessToken.isSessionValid()) {
			String expires_in= values.getString("expires_in");
			String remind_in= values.getString("remind_in");
			String uid=memberFragment.mAccessToken.getUid();
			// 保存 Token
			AccessTokenKeeper.writeAccessToken(mactivity, memberFragment.mAccessToken);
			if(remind_in!=null){
				memberFragment.weibo_user(memberFragment.mAccessToken.getToken(),uid,expires_in,remind_in);
			}else{
				memberFragment.weibo_user(memberFragment.mAccessToken.getToken(),uid,expires_in,expires_in);
			}

		} else {
			// An invalid or missing token shows the bundle's "code" value in a long Toast.
			String code = values.getString("code");
			Toast.makeText(mContext, "授权失败\nObtained the code: " + code, Toast.LENGTH_LONG).show();

		}
		}
		
		@Override
		public  void onWeiboException(WeiboException e) {
			Toast.makeText(mContext, 
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public   void onCancel() {
			Toast.makeText(mContext, 
					R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	 // SSO 授权回调
	  if (mSsoHandler != null) {
	  mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	  }
	}
	
	// 初始化Fragment和FrameLayout
	private void initView() {
		// Creates fresh instances each time, and each one replaces the static reference the switch
		// methods use.
		mCenterFragment = new mCenterFragment(mContext);
		MemberFragment = new memberFragment(this);
		ProdectFragmentTabHost = new MessageTabHost(mContext);
	}

	/**
	 * Adds any of the three fragments not yet added, hidden, into content_frame, then shows only
	 * the centre one. The isAdded checks stop the same instance from being added twice.
	 */
	private void Load() {
		transaction = manager.beginTransaction();
			if (!mCenterFragment.isAdded()) {
				transaction.add(R.id.content_frame, mCenterFragment);
				transaction.hide(mCenterFragment);
			}
			if (!MemberFragment.isAdded()) {
				transaction.add(R.id.content_frame, MemberFragment);
				transaction.hide(MemberFragment);
			}
			if(!ProdectFragmentTabHost.isAdded()){
				transaction.add(R.id.content_frame, ProdectFragmentTabHost);
				transaction.hide(ProdectFragmentTabHost);
			}
		hideAllFragment(transaction);
		transaction.show(mCenterFragment);
		transaction.commit();
	}

	// 隐藏Fragment
	public static void hideAllFragment(FragmentTransaction fragmentTransaction) {
		fragmentTransaction.hide(mCenterFragment);
		fragmentTransaction.hide(MemberFragment);
		fragmentTransaction.hide(ProdectFragmentTabHost);
	}
	/**
	 * Shows the centre fragment, adding it first if needed. commitAllowingStateLoss lets it run
	 * after state has been saved, at the risk of the change being lost on restore.
	 */
	public static void CenterFragment() {
		transaction = manager.beginTransaction();
		hideAllFragment(transaction);
			if (!mCenterFragment.isAdded()) {
				transaction.add(R.id.content_frame, mCenterFragment);
			} else {
				transaction.show(mCenterFragment);
			}
		transaction.commitAllowingStateLoss();
	}
	public static void user() {
		transaction = manager.beginTransaction();
		hideAllFragment(transaction);
				if (!MemberFragment.isAdded()) {
					transaction.add(R.id.content_frame, MemberFragment);
				} else {
					transaction.show(MemberFragment);
				}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Shows the message fragment. If it was already added, the fragment's views are first matched
	 * to login state: a cached "uid" counts as logged in. Any exception from touching
	 * MessageTabHost's static views is printed, and the fragment is still shown.
	 */
	public static void message() {
		transaction = manager.beginTransaction();
		hideAllFragment(transaction);
				if(!ProdectFragmentTabHost.isAdded()){
					transaction.add(R.id.content_frame, ProdectFragmentTabHost);
				}else{
					try {
						if(mCache.getAsString("uid")!=null){
							MessageTabHost.unlogin_pf.setVisibility(View.GONE);
							MessageTabHost.mViewPager.setVisibility(View.VISIBLE);
							MessageTabHost.pagerAdapter.notifyDataSetChanged();
						}else{
							MessageTabHost.unlogin_pf.setVisibility(View.VISIBLE);
							// INVISIBLE rather than GONE: the pager keeps its space while hidden.
							MessageTabHost.mViewPager.setVisibility(View.INVISIBLE);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					transaction.show(ProdectFragmentTabHost);
				}
		transaction.commitAllowingStateLoss();
	}

	// 实例化开关监听
	private class MyDrawerListener extends DrawerLayout.SimpleDrawerListener {
		@Override
		public void onDrawerOpened(View drawerView) {
			if (drawerView == listViewL) {
				isDirection_left = true;
			} else if (drawerView == listViewR) {
				isDirection_right = false;
			}
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			if (drawerView == listViewL) {
				isDirection_left = false;
			} else if (drawerView == listViewR) {
				// Closing the right drawer sends the home button's target back to the left drawer.
				isDirection_right = false;
				showView = listViewL;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 点击了返回图标
		case android.R.id.home:
			// Toggles whichever drawer showView points to, using the open flags kept by
			// MyDrawerListener.
			if (showView == listViewL) {
				if (!isDirection_left) {
					mDrawerLayout.openDrawer(listViewL);
				} else {
					mDrawerLayout.closeDrawer(listViewL);
				}
			} else if (showView == listViewR) {
				if (!isDirection_right) {
					mDrawerLayout.openDrawer(listViewR);
				} else {
					mDrawerLayout.closeDrawer(listViewR);
				}
			}
			break;
		}
		// The item always goes on to super, so the return value is super's.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this, "再按一次返回退出程序", Toast.LENGTH_SHORT).show();
			exitBy2Click();
			result = true;
		}
		return result;
	}

	/**
	 * 双击确定退出
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 3000);
		} else if (mContext != null) {
			System.exit(0);
		}
	}

	@Override
	public void onResume() {
		/* umeng */
		Log.w("baidu_TAG", "Activity1.OnResume()");
		super.onResume();
		// The "SplashScreen" page start here is paired with the page end in onPause.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		/* umeng */
		Log.w("baidu_TAG", "Activity1.onPause()");
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override  
	protected void onDestroy() {  
	    // Stops the polling service and the bitmap thread pool. It also unregisters the receiver
	    // registered in onCreate; the two calls must stay paired.
	    super.onDestroy();  
	    System.out.println("Stop polling service...");  
	    //在退出应用时杀掉service服务  
	    PollingUtils.stopPollingService(this, MessageServive.class,"com.peldelio.main.MessageServive");
	    bitmapUtils.cancel();//取消bitmapUtils的线程池
	    unregisterReceiver(mMessageReceiver);
	} 

	/**
	 * 极光推送
	 */
	private MessageReceiver mMessageReceiver;
	
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	
	/**
	 * Listens only for MESSAGE_RECEIVED_ACTION, at the highest priority a filter can take.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	private  void init(){
		// Uses the application context so the push SDK does not hold on to this activity.
		JPushInterface.init(getApplicationContext());
	}
	
	public class MessageReceiver extends BroadcastReceiver {

 @Override
		public void onReceive(Context context, Intent intent) {
	// Ignores any other action. The message line is always added, and the extras line only when
	// extras are not empty.
	if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
		String messge = intent.getStringExtra(KEY_MESSAGE);
		String extras = intent.getStringExtra(KEY_EXTRAS);
		StringBuilder showMsg = new StringBuilder();
		showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
		if (!ExampleUtil.isEmpty(extras)) {
			showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
		}
	}
}


}
}
