/*
 * Shows one lottery activity's detail screen: a list whose header views are filled from the
 * server's lottery record and whose rows are the paged share entries. onCreate binds the views,
 * reads the id, status and title from the launching Intent and calls lottery(id). That first load
 * sets the headers, fills data, builds the adapter and installs pull-to-refresh handlers, which
 * reload through the static lottery_LoadMore. The Weixin and Weibo buttons publish a post, then
 * record it through the static share. When that record succeeds, the static handler toasts and
 * reloads page one. Static fields (id, data, adapter, page, mCache, mContext, lottery) carry state
 * between the instance methods and the static ones.
 */
package com.peldelio.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldelio.member.AccessTokenKeeper;
import com.peldelio.member.CircleImg;
import com.peldelio.member.FileUtil;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.braroNo.playerActivity.PlayerActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import libcore.io.ACache;
import libcore.io.FastBlur;

import org.json.JSONException;
import org.json.JSONObject;

public class Activities_lottery extends Activity{
	private static final String TAG ="Activities_lottery";
	private ImageButton head_layout_back;
	private ImageView activi_imageView1;
	private ImageView activi_imageView2;
	private ImageView activi_imageView3;
	private TextView title_1;
	private TextView title_2;
	private ImageView img8;
	private static TextView navigationnarTv;
	/**
	 * Per-app key/value cache; "uid", "Auth_code", "avatar" and "username" are read from it, and a
	 * non-empty "uid" is the logged-in test for both share buttons.
	 */
	private static ACache mCache;
	private TextView video_title;
	private static ImageView activi_h_img;
	private static TextView activi_h_title;
	private static TextView activi_h_info;
	private static TextView activi_h_signed;
	private TextView winner_nickname;
	private TextView winner_content;
	private TextView title_3;
	private String is_activity;
	protected static String url_link;
	/**
	 * Static, so the static share, showToast and lottery_LoadMore can reach the screen; each
	 * onCreate rebinds it, together with lottery, to the newest instance.
	 */
	protected static Activity mContext;//全局变量
	private static BitmapUtils bitmapUtils;
	private ImageButton video_btn;
	protected static String imagelink;
	protected static String id;
	/**
	 * Last page requested from the server; starts at 1, rises by one per load-more and is reset to
	 * 1 by any page-one reload.
	 */
	private static int page;
	private String thumb_image;
	private Button activity_remind;
	private RequestQueue mRequestQueue;
	private StringRequest mStringRequest;
	private PullToRefreshLayout ptrl;
	private Button acti_weibo;
	private Button acti_weixin;

	private static String lot_title;
	private static Activities_lottery lottery;
	private RelativeLayout winners;
	/**
	 * Value of the lottery's "signed" flag from the latest load; true makes activi_h_signed
	 * visible.
	 */
	private static boolean signed;
	//微信
	protected WeixinShareManager wsm;
	protected String urlpath;
	//分享
	private  static  ArrayList<HashMap<String,Object>> data;
	private ArrayList<HashMap<String,Object>> wdata;
	/**
	 * Created only by lottery()'s success callback, so lottery_LoadMore and the pull handlers need
	 * that first load to have finished.
	 */
	private static activities_lottery_Adapter adapter;
	/**
	 * URL of the most recent list request, rewritten by each load.
	 */
	private static String lotteryUrl;
	private LinearLayout switch_on;
	private LinearLayout switch_off;
	private ListView Activities_View;
	private View Headerview;
	private View Footerview;
	private View share_Headerview;
	private View winner_Headerview;
	private static ProgressDialog dialog;
	private String status;
	private int h_screen;
	private int w_screen;
	private ToggleButton mTogBtn;
	private CircleImg winner_avatar;

	/** 分享到新浪的相关属性 **/
	private AuthInfo mAuthInfo;
	
	/**
	 * Set only when the Weibo share has no valid saved token; onActivityResult forwards the login
	 * result to it.
	 */
	private SsoHandler mSsoHandler;
	
	protected Oauth2AccessToken mAccessToken;
	
	private StatusesAPI mStatusesAPI;
	
	private UsersAPI mUsersAPI;
	
	/**
	 * @see {@link Activity#onActivityResult(int, int, Intent)}
	 */
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Weibo SSO login reports back through this callback, so without the forwarding below
		// the AuthListener would never be called.
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	/**
	 * Weibo share text without the link, kept so the later share record reuses the user's words.
	 */
	private String weibo_test;
	/**
	 * Runs on the thread that loaded the class. Only what 1 has a case: it toasts and reloads page
	 * one. The what 0 sent after a Weibo upload matches no case.
	 */
	private static Handler handle =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				showToast(mContext,"分享成功，开奖结果敬请期待");
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before the findViewById calls below.
		setContentView(R.layout.activities_lottery);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// RGB_565 uses two bytes per pixel instead of four, halving the memory of each image shown
		// through bitmapUtils.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
		mCache = ACache.get(this);
		//获取一个全局的Context
		mContext = this;
		// Static handle to this instance, used as the owner of share's progress dialog.
		lottery =this;


		// Relaxes the thread policy so network or disk work on the main thread is not flagged by
		// StrictMode.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Screen size in pixels; blur scales the source image to it.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		w_screen = dm.widthPixels;
		h_screen = dm.heightPixels;

		ptrl =(PullToRefreshLayout)findViewById(R.id.lottery_view);

		Activities_View =(ListView)findViewById(R.id.Activities_lottery_list);

		// Inflating with the ListView as parent but not attaching gives the views list layout
		// params; the list attaches them later with addHeaderView and addFooterView.
		Headerview = LayoutInflater.from(this).inflate(R.layout.activiti_detail_list_head,Activities_View,false);

		share_Headerview = LayoutInflater.from(this).inflate(R.layout.activiti_lottery_list_head,Activities_View,false);

		winner_Headerview = LayoutInflater.from(this).inflate(R.layout.activiti_share_winner_item,Activities_View,false);

		Footerview = LayoutInflater.from(this).inflate(R.layout.activiti_list_footer,Activities_View,false);

		// The "Id" extra keys every request on this screen, and "status" picks which headers
		// lottery() adds.
		Intent intent=this.getIntent();
		id=intent.getStringExtra("Id");
		status =intent.getStringExtra("status");
		intent.getStringExtra("type");
		lot_title=intent.getStringExtra("title");
		is_activity =intent.getStringExtra("is_activity");
		//头部的title
		activi_h_img =(ImageView)Headerview.findViewById(R.id.activi_h_img);
		activi_h_title =(TextView)Headerview.findViewById(R.id.activi_h_title);
		activi_h_info =(TextView)Headerview.findViewById(R.id.activi_h_info);
		activi_h_signed =(TextView)Headerview.findViewById(R.id.activi_h_signed);
		// title_1 refers to the same view as activi_h_signed, so the text set below is what that
		// view shows once a signed lottery makes it visible.
		title_1=(TextView)Headerview.findViewById(R.id.activi_h_signed);
		navigationnarTv=(TextView) findViewById(R.id.navigationnarTv);
		//加关注
		activity_remind =(Button)Footerview.findViewById(R.id.activity_remind);

		//title2
		title_2=(TextView) winner_Headerview.findViewById(R.id.title_2);
		winners=(RelativeLayout) winner_Headerview.findViewById(R.id.winners);
		title_3=(TextView) winner_Headerview.findViewById(R.id.title_3);
		winner_avatar =(CircleImg) winner_Headerview.findViewById(R.id.winner_avatar);
		winner_nickname =(TextView) winner_Headerview.findViewById(R.id.winner_nickname);
		winner_content =(TextView) winner_Headerview.findViewById(R.id.winner_content);

		img8 =(ImageView)findViewById(R.id.imageView8);
		//准备分享的控件
		acti_weibo =(Button)share_Headerview.findViewById(R.id.acti_weibo);
		acti_weixin =(Button)share_Headerview.findViewById(R.id.acti_weixin);


		//video
		video_title=(TextView)Headerview.findViewById(R.id.video_title);
		video_btn =(ImageButton)Headerview.findViewById(R.id.video_btn);


		//返回
		head_layout_back	=(ImageButton) findViewById(R.id.head_layout_back);
		head_layout_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("按钮", "我他妈还真按了");
				finish();
			}
		});
		title_1.setText("活动详情");

		// Asynchronous; the listeners below are set before the response arrives.
		lottery(id);

		//加关注
		activity_remind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				remind(id);
			}
		});
		// Needs a non-empty "uid" in the cache. The image download and file save happen off the
		// main thread, and the share manager setup and chooser dialog run back on it.
		acti_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mCache.getAsString("uid")!=null&&!mCache.getAsString("uid").equals("")){
					wsm = WeixinShareManager.getInstance(); //创建单例
					//获取网络图片：在后台线程取，取到后回到界面线程弹出分享
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Downloads the lottery thumbnail and saves it as a local file; the
							// saved path becomes the share image.
							urlpath = FileUtil.saveFile(mContext, "temphead.jpg", getURLimage(thumb_image));
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Title comes from the header view, so it reflects the last
									// load; url_link is the link from that load.
									wsm.init(mContext,activi_h_title.getText().toString(),"分享 "+lot_title+"  到朋友圈",urlpath, url_link, true);

									final String[] items = {"微信朋友圈"};
									new AlertDialog.Builder(mContext)
											.setTitle("分享")
											.setItems(items, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {

													switch (which) {
														case 0://分享到朋友圈
															// Choosing the one item, index 0, sets a mark of 2
															// and then sends to the timeline with argument 1.
															activites_Data.setMark(2);
															//分享图片到朋友圈
															wsm.sendToWeiXin(1);
															break;
													}
												}
											}).show();
								}
							});
						}
					}).start();
				}else {
					Toast.makeText(mContext, "亲还没有登录哦～", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// Needs a logged-in "uid". It asks for the user's text in a dialog, then posts a Weibo
		// status with the thumbnail image, logging in through SSO first if no valid token is
		// saved.
		acti_weibo.setOnClickListener(new OnClickListener() {
			// Kept on the listener so the dialog's positive button can read the text typed into
			// this click's dialog.
			private EditText et;

			@Override
			public void onClick(View arg0) {
				if(mCache.getAsString("uid")!=null&&!mCache.getAsString("uid").equals("")){
					View dialogView = getLayoutInflater().inflate(R.layout.comments_dailog,null);
					TextView dialogTitle =(TextView) dialogView.findViewById(R.id.dailog);
					et =(EditText)dialogView.findViewById(R.id.plet);
					dialogTitle.setText("微博分享");
					new AlertDialog.Builder(mContext)
							.setView(dialogView)
							.setPositiveButton("提交", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									final String user_cont;

									// Posted text: the user's words, a "|" separator, a fixed
									// phrase with the lottery title, then the lottery link.
									user_cont = et.getText().toString()+"|"+"我参与了@示例科技“"+lot_title+"“："+url_link+"，还有更多酷炫科技产品等你哟~";

									weibo_test =et.getText().toString()+"|"+"我参与了@示例科技“"+lot_title+"，还有更多酷炫科技产品等你哟~";

									// Reuses a saved token when it is still valid, skipping the
									// login screen.
									mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
									if ( mAccessToken!=null && mAccessToken.isSessionValid()) {
										mStatusesAPI = new StatusesAPI(mContext, "YOUR_WEIBO_APP_KEY", mAccessToken);
										// The image download and upload run off the main thread;
										// the result comes back through mListener, not through
										// this thread.
										new Thread(new Runnable() {
											@Override
											public void run() {
												System.out.println(imagelink);
												bitmap = getURLimage(imagelink);
												mStatusesAPI.upload(user_cont, bitmap, "", "", mListener);
												Message msg =new Message();
												msg.what=0;
												handle.sendMessage(msg);
											}
										}).start();
									}else {
										// No usable token: starts SSO login, and AuthListener
										// carries the composed text so it can post once the login
										// succeeds.
										mAuthInfo =new AuthInfo(mContext,  "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
										mSsoHandler = new SsoHandler(mContext, mAuthInfo);
										mSsoHandler.authorize(new AuthListener(user_cont));
									}

								}

							}).setNegativeButton("取消", null)
							.create()
							.show();
				}else {
					Toast.makeText(mContext, "亲还没有登录哦～", Toast.LENGTH_SHORT).show();
				}

			}

		});
	}
	/**
	 * Handles the Weibo login result. On a valid token it saves the token and posts the text it
	 * was built with, just as the token-present path does.
	 */
	public class AuthListener implements WeiboAuthListener {
		private String user_cont;
		public  AuthListener(String user_cont) {
			this.user_cont =user_cont;
		}
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// Parsing can yield a token that is not valid; the failure branch then shows any
			// "code" value returned with the error.
			if (mAccessToken.isSessionValid()) {

				String  expires_in =values.getString("expires_in");
				String remind_in =values.getString("remind_in");
				Long uid =Long.parseLong(mAccessToken.getUid());


				// 保存 Token
				AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
				mStatusesAPI = new StatusesAPI(mContext, "YOUR_WEIBO_APP_KEY", mAccessToken);


				// Same download-and-upload sequence as the token-present branch, now using the
				// freshly saved token.
				new Thread(new Runnable() {
					@Override
					public void run() {
						bitmap = getURLimage(imagelink);
						mStatusesAPI.upload(user_cont, bitmap, "", "", mListener);
						Message msg =new Message();
						msg.what=0;
						handle.sendMessage(msg);
					}
				}).start();
			} else {
				// Appends the returned code, when there is one, to the failure toast.
				String code = values.getString("code");
				String message =getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message =message+"\nObtained the code: " + code;
					Log.d("sdasd", ""+code);
				}
				Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(mContext,R.string.weibosdk_demo_toast_auth_canceled,Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(mContext,"Auth exception : " + e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}

	// 微博接口回调

	private RequestListener mListener = new RequestListener() {
		// Upload result: a body starting with {"created_at" is one created status and triggers the
		// share record; a {"statuses" body is parsed with no further action; any other non-empty
		// body is shown as a toast.
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				if (response.startsWith("{\"statuses\"")) {
					// 调用 StatusList#parse 解析字符串成微博列表对象
					StatusList statuses = StatusList.parse(response);
					if (statuses != null && statuses.total_number > 0) {
					}
				}else if (response.startsWith("{\"created_at\"")) {
					// 调用 Status#parse 解析字符串成微博对象
					Status status_weibo = Status.parse(response);
					// Records the Weibo share as type 2, from 4, with the Weibo uid as openid and
					// weibo_test as text.
					share(id, mCache.getAsString("uid"), mCache.getAsString("Auth_code"), 2, mCache.getAsString("avatar"), mCache.getAsString("username"), mAccessToken.getUid().toString(),weibo_test,4);
				} else {
					Toast.makeText(mContext, response, Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.e(TAG, e.getMessage());
			// The exception message is parsed as a Weibo error body for the toast.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			Toast.makeText(mContext, info.toString(), Toast.LENGTH_LONG).show();

		}

	};
	
	
	
	/**
	 * Filled by the upload threads just before the image is posted.
	 */
	protected Bitmap bitmap;
	protected ByteArrayOutputStream baos;

	/**
	 * 分享回调
	 */
	protected static void share(String lotteryId,String uid,String auth_code,int type,String avatar,String username,String openid,String text,int from){
		// Records a share on the server. On success it shows a two-second wait dialog, then sends
		// message 1 so the handler toasts and reloads page one. type is 1 from succes and 2 from
		// the Weibo path; both callers pass from 4.
		String url;
		// Encodes only text, username and avatar for the query string. If encoding throws, the raw
		// values stay in place.
		try {
			text = URLEncoder.encode(text,"utf-8");
			username = URLEncoder.encode(username,"utf-8");
			avatar = URLEncoder.encode(avatar,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		url = "http://api.lottery-service.example/v2/activities/lottery/share?id="+lotteryId+"&uid="+uid+"&auth_code="+auth_code+"&type="+type+"&avatar="+avatar+"&username="+username+"&openid="+openid+"&text="+text+"&from="+from;
		HttpUtils http =new HttpUtils();
		// Clears the shared xUtils HTTP cache so a repeated GET of the same URL is not answered
		// from that cache.
		HttpUtils.sHttpCache.clear();
		http.send(HttpRequest.HttpMethod.GET,url,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("Activities_lottery", responseInfo.result);
						// Owned by the static lottery instance, the last one created.
						dialog = ProgressDialog.show(
								lottery,
								"",
								"请耐心等待...");
						// Sleeps about 2000 ms, then dismisses the dialog and posts what 1 in the
						// finally block, so an interrupt still triggers the toast and reload.
						new Thread() {
							public void run() {
								try {
									sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} finally {
									dialog.dismiss();
									Message msg =new Message();
									msg.what=1;
									handle.sendMessage(msg);
								}
							}
						}.start();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("Activities_lottery", msg);
					}
				});
	}

	/**
	 * 显示Toast
	 */
	public static void showToast(Context context,String text){
		// Besides the toast, reloads page one so a new share shows in the list.
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		lottery_LoadMore(1);
	}
	
	public static void succes(String get_access_token) {
		 // Records a timeline share as type 1, using the given token as openid and a fixed text
		 // with the lottery title.
		 share(id, mCache.getAsString("uid"), mCache.getAsString("Auth_code"), 1, mCache.getAsString("avatar"), mCache.getAsString("username"), get_access_token,"分享 "+lot_title+"  到朋友圈",4);
	}

	/**
	 * 加关注
	 */
	private void remind(final String id){
		// A new request queue is built on every tap; its cache is cleared so the subscribe GET
		// always reaches the server.
		mRequestQueue= Volley.newRequestQueue(this);
		mRequestQueue.getCache().clear();
		// Subscribe request with the cached uid and auth code and type 2. Its reply carries
		// meta.code and meta.msg.
		mStringRequest =new StringRequest(Request.Method.GET, "http://api.lottery-service.example/v2/activities/remind/"+id+"?uid="+mCache.getAsString("uid")+"&auth_code="+ mCache.getAsString("Auth_code")+"&type=2",new com.android.volley.Response.Listener<String>() {
			private ArrayList<HashMap<String ,Object>> remind_data;
			private JSONObject jsonObject;
			private int code;
			private String msg;
			@Override
			public void onResponse(String response) {
				Log.d("response结果:",""+response.toString());
				remind_data =new ArrayList<HashMap<String ,Object>>();
				try {
					jsonObject =new JSONObject(response).getJSONObject("meta");
					code =jsonObject.getInt("code");
					msg =jsonObject.getString("msg");
					// Code 0 shows the success toast, but the msg check below still runs, so a
					// successful reply shows two toasts.
					if(code==0){
						Toast.makeText(Activities_lottery.this, "订阅成，我们将第一时间通知您活动动态。", Toast.LENGTH_SHORT).show();
					}
					// Exact server text for a failed user check; any other msg is shown as
					// returned.
					if(msg.equals("用户验证失败")){
						Toast.makeText(Activities_lottery.this, "验证失败，您需要重新登录阅", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(Activities_lottery.this, msg, Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e){
					e.printStackTrace();
					Toast.makeText(Activities_lottery.this, "发生未知错误，没能订阅成。", Toast.LENGTH_SHORT).show();
				}

			}
		},
				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("volley_post_StringRequest请求错误:"+error.toString());
						Toast.makeText(Activities_lottery.this, "发生未知错误，没能订阅成。", Toast.LENGTH_SHORT).show();
					}
				}				);
		mRequestQueue.add(mStringRequest);

	}


	//查询网络，创建list集合装入json数据
	public void lottery(String id){
		//获取网络的URL
		lotteryUrl ="http://api.lottery-service.example/v2/activities/lottery/"+id+"?page="+1+"&perpage=20";
		// Both lists are replaced before the request, so data is never null for lottery_LoadMore
		// even if this load fails.
		data =new ArrayList<HashMap<String ,Object>>();
		wdata =new ArrayList<HashMap<String ,Object>>();
		HttpUtils http =new HttpUtils();
		HttpUtils.sHttpCache.clear();
		http.send(HttpRequest.HttpMethod.GET,lotteryUrl,
				new RequestCallBack<String>() {
					// Fields of the callback: total is the share count from the server and bounds
					// load-more; videoID is what the video button sends to the player.
					public int total;
					private JSONObject lottery;
					private JSONObject response;
					private String share_data;
					public String videoID;
					public String winners_data;
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						//data的json格式
						try {
							// Every field read below sits under "data"; a missing key throws
							// JSONException and skips the rest of this callback, including the
							// list setup.
							response =new JSONObject(responseInfo.result).getJSONObject("data");
							Log.d("response", response.toString());
							lottery =response.getJSONObject("lottery");
							// Kept on the instance for the Weixin share download.
							thumb_image =lottery.getString("thumb_image");


								bitmapUtils.display(activi_h_img, lottery.getString("thumb_image"));
								String thumb_image =lottery.getString("thumb_image");
								activi_h_title.setText(lottery.getString("title"));
								activi_h_info.setText(lottery.getString("overview"));
								navigationnarTv.setText(lottery.getString("title"));
								try{
									// Cuts out the text between "embed/" and "==" in the video
									// link. Any failure is swallowed, leaving videoID null when
									// the button is tapped.
									videoID =replace("embed/", "==", lottery.getString("video"));
									Log.d("video", videoID);
								}catch (Exception e){

								}
								// Starts the player with the extracted video id in the "Source"
								// extra.
								video_btn.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View view) {
										Intent i = new Intent();
										i.putExtra("Source", videoID);
										i.setClass(mContext, PlayerActivity.class);
										startActivity(i);
									}
								});

							/** 判断内存大小**/
							if(getTotalMemory()>512){
								// 图片在后台线程取，模糊回到界面线程做
								new Thread(new Runnable() {
									// Only on devices reporting more than 512 MB. The image
									// download runs on a background thread, while blur needs the
									// view's measured size on the main thread; a failed blur
									// leaves img8 unchanged.
									@Override
									public void run() {
										final Bitmap bmp =getURLimage(thumb_image);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												try{
													blur(bmp, img8);
												}catch (Exception e){
												}
											}
										});
									}
								}).start();
							}
								/** 分享**/
								imagelink =lottery.getString("thumb_image");
								// Link and image for the share buttons, refreshed on every load.
								url_link =lottery.getString("link");
								// Server's total share count, compared with the adapter's row
								// count to decide whether load-more fetches another page.
								total =response.getJSONObject("share").getInt("total");
								share_data =response.getJSONObject("share").getJSONArray("data").toString();
								winners_data =response.getJSONArray("winners").toString();
								signed =lottery.getBoolean("signed");
								if(signed ==true){
									activi_h_signed.setVisibility(View.VISIBLE);
								}

							// Gson needs a TypeToken to deserialize into a generic LinkedList of
							// sharedata.
							Type listType = new TypeToken<LinkedList<activites_Data.sharedata>>(){}.getType();
							Gson gson = new Gson();
							LinkedList<activites_Data.sharedata> users = gson.fromJson(share_data, listType);

							// Copies each share into a map keyed by field name, the row shape the
							// adapter receives.
							for(activites_Data.sharedata share:users){
								HashMap<String,Object> map =new HashMap<String, Object>();
								map.put("id",share.getShare_id());
								map.put("uid",share.getShare_uid());
								map.put("lottery_id",share.getLottery_id());
								map.put("created_at",share.getCreated_at());
								map.put("share_type",share.getShare_type());
								map.put("weibo_share_count",share.getWeibo_share_count());
								map.put("is_winner",share.getIs_winner());
								map.put("share_content",share.getShare_content());
								map.put("share_nickname",share.getShare_nickname());
								map.put("share_avatar",share.getShare_avatar());
								map.put("share_openid",share.getShare_openid());
								map.put("from",share.getFrom());
								map.put("create_time",share.getCreate_time());
								map.put("create_unix",share.getCreate_unix());
								data.add(map);
							}

							// Builds wdata from the winners array, keeping content, nickname and
							// avatar plus the nested user's username and avatar.
							if(winners_data !="[]"){
								Type listType1 = new TypeToken<LinkedList<activites_Data.sharedata>>(){}.getType();
								Gson gson1 = new Gson();
								LinkedList<activites_Data.sharedata> users1 = gson1.fromJson(winners_data, listType1);
								for(activites_Data.sharedata share:users1){
									HashMap<String,Object> map =new HashMap<String, Object>();
									map.put("share_content",share.getShare_content());
									map.put("share_nickname",share.getShare_nickname());
									map.put("share_avatar",share.getShare_avatar());
									map.put("username",share.getUser().get("username"));
									map.put("avatar",share.getUser().get("avatar"));
									Log.d("winners_data",""+share.getUser());
									wdata.add(map);

								}
								// Each pass overwrites the same three views, so the last winner is
								// the one displayed; with three winners, the third one's avatar,
								// text and name remain. Double-quote characters are stripped from
								// each value.
								for(int i=0;i<wdata.size();i++) {
									bitmapUtils.display(winner_avatar, wdata.get(i).get("avatar").toString().replace("\"",""));
									winner_content.setText(wdata.get(i).get("share_content").toString().replace("\"", ""));
									winner_nickname.setText(wdata.get(i).get("username").toString().replace("\"", ""));

								}
							}
							// Detail header and footer are added for every status; the other
							// headers depend on status.
							Activities_View.addHeaderView(Headerview);
							Activities_View.addFooterView(Footerview);
							// Status "4" shows the winner block and skips the share buttons; any
							// other status except "1" shows the share buttons. In both cases the
							// winner header and the filled adapter are added.
							if(!status.equals("1")){
								if(!status.equals("4")){
									Activities_View.addHeaderView(share_Headerview);
								}else if(status.equals("4")){
									title_2.setVisibility(View.VISIBLE);
									winners.setVisibility(View.VISIBLE);
								}
								// Resets paging so the first load-more asks for page 2.
								page=1;
								Activities_View.addHeaderView(winner_Headerview);
								adapter = new activities_lottery_Adapter(Activities_lottery.this,data,total);
								Activities_View.setAdapter(adapter);
							}else if(status.equals("1")){
								// 即将开始：不显示分享列表，但刷新与加载更多仍用到 adapter
								adapter = new activities_lottery_Adapter(Activities_lottery.this,data,total);
								// Status "1" builds the adapter but attaches none, so the list
								// shows no share rows while refresh and load-more still work on
								// the adapter.
								Activities_View.setAdapter(null);
							}
							/**下拉刷新**/
							ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
								@Override
								public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
									// Pull-down reloads page one, which replaces the rows.
									lottery_LoadMore(1);
									// 千万别忘了告诉控件刷新完毕了哦！
									ptrl.refreshFinish(0);
								}

								@Override
								public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
									Log.e("getCount",  adapter.getCount()+"||"+total);
									// Fetches the next page only while rows are fewer than total;
									// for example, total 45 with 40 rows loads page 3 after page
									// 2. Otherwise load-more finishes with state 2.
									if(total > adapter.getCount()){
										page+=1;
										lottery_LoadMore(page);
										// 千万别忘了告诉控件加载完毕了哦！
										ptrl.loadmoreFinish(0);
									}else{
										ptrl.loadmoreFinish(2);
									}


								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {}
				});
	}
	/**
	 * 下拉更新
	 */
	public static  void lottery_LoadMore(final int pages){
		// Same request as lottery() but with the given page. It also refreshes the header texts,
		// share link and image, while the adapter receives the rows.
		lotteryUrl ="http://api.lottery-service.example/v2/activities/lottery/"+id+"?page="+pages+"&perpage=20";

		if(pages==1){
			//清除集合中所有数据
			data.clear();
			// Page one empties the old list as well as replacing it, so anything still holding the
			// old list sees it empty.
			data =new ArrayList<HashMap<String ,Object>>();
			page=pages;
		}
		HttpUtils http2 =new HttpUtils();
		// Same cache clearing as in share, so a reload fetches fresh rows.
		HttpUtils.sHttpCache.clear();
		http2.send(HttpRequest.HttpMethod.GET,lotteryUrl,
				new RequestCallBack<String>() {
					private JSONObject response;
					private JSONObject lottery;
					private String share_data;

					@Override
					public void onSuccess(ResponseInfo<String> response2) {
						//data的json格式
						try {
							response =new JSONObject(response2.result).getJSONObject("data");
							Log.d("response",response.toString());
							lottery =response.getJSONObject("lottery");
							bitmapUtils.display(activi_h_img, lottery.getString("thumb_image"));

							activi_h_title.setText(lottery.getString("title"));
							activi_h_info.setText(lottery.getString("overview"));
							navigationnarTv.setText(lottery.getString("title"));
							String video =lottery.getString("video");
							/** 分享**/
							imagelink =lottery.getString("thumb_image");
							url_link =lottery.getString("link");
							share_data =response.getJSONObject("share").getJSONArray("data").toString();
							signed =lottery.getBoolean("signed");
							if(signed ==true){
								activi_h_signed.setVisibility(View.VISIBLE);
							}
							Type listType = new TypeToken<LinkedList<activites_Data.sharedata>>(){}.getType();
							Gson gson = new Gson();
							LinkedList<activites_Data.sharedata> users = gson.fromJson(share_data, listType);

							for(activites_Data.sharedata share:users){
								HashMap<String,Object> map =new HashMap<String, Object>();
								map.put("id",share.getShare_id());
								map.put("uid",share.getShare_uid());
								map.put("lottery_id",share.getLottery_id());
								map.put("created_at",share.getCreated_at());
								map.put("share_type",share.getShare_type());
								map.put("weibo_share_count",share.getWeibo_share_count());
								map.put("is_winner",share.getIs_winner());
								map.put("share_content",share.getShare_content());
								map.put("share_nickname",share.getShare_nickname());
								map.put("share_avatar",share.getShare_avatar());
								map.put("share_openid",share.getShare_openid());
								map.put("from",share.getFrom());
								map.put("create_time",share.getCreate_time());
								map.put("create_unix",share.getCreate_unix());
								data.add(map);
							}

							// For a later page, data still holds every row fetched since the last
							// page-one load, and that whole list goes to getMoreItem.
							if(pages==1){
								adapter.getNewMoreItem(data);
							}else{
								adapter.getMoreItem(data);
							}
						}catch (JSONException e){
							e.printStackTrace();
						}

					}
					@Override
					public void onFailure(HttpException error, String msg) {}
				});
	}
	/**
	 * 加载网络图片
	 * @param url
	 * @return
	 */
	public Bitmap getURLimage(String url) {
		// Returns null on any failure (bad URL, connect timeout, decode failure), and the callers
		// pass that result on unchecked.
		Bitmap bmp = null;
		try {
			URL myurl = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
			// Only the connect phase is limited, to 3000 ms; reading has no timeout set here.
			conn.setConnectTimeout(3000);//设置连接超时时间为3000毫秒
			conn.setDoInput(true);//设置输入流，表示从远程获取数据
			// Skips the HTTP cache so each call downloads the image again.
			conn.setUseCaches(false);
			conn.connect();
			InputStream is = conn.getInputStream();//得到网络返回的输入流
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/** 模糊图像*/
	private void blur(Bitmap bkg, ImageView view){
		// Scales bkg to the screen size and draws it into a half-size bitmap positioned for the
		// view. After blurring, it sets the result as the view's background and logs the elapsed
		// milliseconds.
		long startMs = System.currentTimeMillis();
		//建立视图的位图
		int scaleFactor=2;
		//模糊图像到多大程度
		int radius=200;

		//缩小图像
		Bitmap overlay = Bitmap.createBitmap(view.getMeasuredWidth()/scaleFactor,view.getMeasuredHeight()/scaleFactor, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(overlay);
		// Shifts drawing by half the view's left and top offsets, so the overlay holds the part of
		// the screen-sized image under the view.
		canvas.translate(-view.getLeft()/scaleFactor,-view.getTop()/scaleFactor);
		Paint paint =new Paint();
		// Bilinear filtering smooths the scaled image before blurring.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		//把作为背景视图部分绘制到新位图和模糊它。
		canvas.drawBitmap(Bitmap.createScaledBitmap(bkg,w_screen,h_screen,true),0,0,paint);

		// Blurs with radius 200 on the half-size bitmap, which keeps the blur work smaller than at
		// full size.
		overlay=FastBlur.doBlur(overlay, radius, false);
		// View.setBackground exists from API 16 onward.
		view.setBackground(new BitmapDrawable(getResources(), overlay));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		System.out.println(System.currentTimeMillis() - startMs + "ms");

	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	/**
	 * Returns the text between the first "from" and the first "to", starting 6 characters past
	 * "from". For source "a/embed/abc==", indexOf("embed/") is 2, so the start is 8 and the end is
	 * 11, giving "abc". Null arguments return null, and bad indices throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String replace(String from, String to, String source) {
		if(source == null || from == null || to == null)
			return null;
		StringBuffer bf = new StringBuffer("");
		String Temp = source.substring(source.indexOf(from)+6,source.indexOf(to));
		bf.append(Temp);
		Log.d("replace",""+bf.toString());
		return bf.toString();
	}
	/**
	 * 获取内存大小
	 */
	private Long getTotalMemory() {
		// The first line of this file gives total RAM in kB, such as "MemTotal: 2048000 kB".
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine;
		String[] lineParts;
		long initial_memory = 0;
		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader bufferedReader = new BufferedReader(
					fileReader, 8192);
			firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统 
			// 总内存大小
			lineParts = firstLine.split("\\s+");
			// Only logs each whitespace-split part of that line.
			for (String num : lineParts) {
				Log.i(firstLine, num + "\t");
			}

			// The second part is the kB count. For 2048000 kB this gives 2097152000 bytes, then
			// 2000 MB after the two divisions below. An IOException leaves 0, which keeps
			// lottery() from blurring.
			initial_memory = Long.valueOf(lineParts[1]).longValue() * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			bufferedReader.close();
		} catch (IOException e) {
		}
		// Byte转换为MB
		return  initial_memory/1024/1024;
	}

	@Override
	public void onResume() {
		Log.w("baidu_TAG", "Activity1.OnResume()");
		super.onResume();
		// Starts page timing and session tracking with both analytics libraries; onPause ends the
		// same page name, so the two must stay paired.
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		Log.w("baidu_TAG", "Activity1.onPause()");
		super.onPause();
		// Ends the page timing begun in onResume under the same name.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
