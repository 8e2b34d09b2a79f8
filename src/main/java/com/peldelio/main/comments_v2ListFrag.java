/*
 * Shows a paged list of comments fetched with Volley from a comments endpoint keyed by the cached
 * uid and auth code, and lets a logged-in user reply to any row. onCreateView inflates the layout
 * and calls initData, which loads page 1 and parses each item into a TestBean in listBean. For
 * items that reply to another comment, it also adds a bean describing that comment to listBean1,
 * and both lists go to the adapter. A scroll listener calls loadData for the next page when the
 * last row is reached while the server total exceeds the adapter count. Replies go through
 * volley_comments_POSTA, which signs its form fields with md5.
 */
package com.peldelio.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fentero.listviewwithgrid.adapter.comments_v2_ListViewAdapter;
import com.fentero.listviewwithgrid.bean.TestBean;
import com.google.gson.Gson;
import com.peldelio.member.member;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Context arrives through the constructor rather than from getActivity, so this suppresses
 * lint's rule that fragments be re-creatable from a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class comments_v2ListFrag extends Fragment {
	/**
	 * Top-level and reply rows in arrival order; in this class beans are only ever appended to it,
	 * page after page.
	 */
	private ArrayList<TestBean> listBean;
	/**
	 * Beans describing the comment being replied to, one per item that has a "depend" object, so
	 * it can be shorter than listBean and its indices need not match listBean's.
	 */
	private ArrayList<TestBean> listBean1;
	protected comments_v2_ListViewAdapter listViewAdapter;
	private Context mContext;
	private ACache mCache;
	private List<Map<String, Object>> list;
	private ListView plview;
	private JsonObjectRequest jsonObjectRequest;
	private RequestQueue requestQueue;
	private StringRequest mStringRequest;
	private RequestQueue mRequestQueue;
	private View mview;
	/**
	 * Page number for the next request; initData always asks for page 1, and the scroll listener
	 * increments this before each loadData call.
	 */
	private int page = 1;
	private FragmentTransaction transaction;
	/**
	 * Along with comment_id and vd, set by volley_comments_POSTA and read by getParams when Volley
	 * builds the POST body.
	 */
	private String message;
	private String url;
	private long comment_id;
	private String vd;
	/**
	 * Placeholder view, shown only when listBean is empty after a response.
	 */
	private RelativeLayout com_v2_unlogin;

	/**
	 * mContext and mCache are set only here, and initData needs both, so the fragment depends on
	 * being built through this constructor.
	 */
	public comments_v2ListFrag(Context con) {
		super();
		mContext = con;
		mCache = ACache.get(mContext);
		list = new ArrayList<Map<String, Object>>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mview = inflater.inflate(R.layout.comments_v2_list, null);
		com_v2_unlogin = (RelativeLayout) mview
				.findViewById(R.id.com_v2_unlogin);
		// Hidden until a response decides whether any rows arrived.
		com_v2_unlogin.setVisibility(View.GONE);
		// Both lists are recreated on every onCreateView, so a rebuilt view starts empty before
		// initData reloads page 1.
		listBean = new ArrayList<TestBean>();
		listBean1 = new ArrayList<TestBean>();
		

		// initView must run first because initData's callbacks use plview.
		initView();
		initData();
		return mview;
	}

	private void initView() {
		plview = (ListView) mview.findViewById(R.id.commv2view);

	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		requestQueue = Volley.newRequestQueue(mContext);
		// First page with ten per page, uid in both path and query, and the auth code from the
		// cache; a missing cache entry is concatenated as the text "null".
		jsonObjectRequest = new JsonObjectRequest("http://api.app.example/v1/comments_v2/"
				+ mCache.getAsString("uid") + "?page=1&perpage=10" + "&uid="
				+ mCache.getAsString("uid") + "&auth_code="
				+ mCache.getAsString("Auth_code"), null,
				new Response.Listener<JSONObject>() {
					// These listener fields are reused by every item in the loop and by test;
					// floorNum is written by test and read right after it.
					private int floorNum;
					private long dateline;
					private String id;
					private SimpleDateFormat format;
					private String message;
					private String comment_depend;
					private String vid;
					private String cid;
					private String comment_id;
					private String uid;
					private String username;
					private long did;
					private String duid;
					private String davatar_large;
					private String dusername;
					private String dmessage;
					private long ddateline;
					private TestBean bean1;

					private SimpleDateFormat dformat;
					private int lastItem;
					// Server's total comment count, compared against the adapter's count in the
					// scroll listener to decide whether another page exists.
					private Integer total;
					private EditText plet;

					@Override
					public void onResponse(JSONObject response) {
						Log.d("perpage",
								"http://api.app.example/v1/comments_v2/" + mCache.getAsString("uid")
										+ "?page=1&perpage=12" + "&uid="
										+ mCache.getAsString("uid"));
						try {
							bean1 = null;
							// The total arrives as a string inside a nested "total" object, so
							// {"total":{"total":"37"}} gives 37; a non-numeric value throws
							// NumberFormatException and ends parsing.
							total = Integer.valueOf(response.getJSONObject("total")
									.getString("total"));
							Log.d("message", "" + response);
							JSONArray array = response.getJSONArray("data");
							GregorianCalendar gc = new GregorianCalendar();
							format = new SimpleDateFormat("yyyy-MM-dd");

							for (int i = 0; i < array.length(); i++) {
								TestBean bean = new TestBean();
								JSONObject item = array.getJSONObject(i);
								comment_depend = item
										.getString("comment_depend");
								vid = item.getString("id");
								message = item.getString("message");
								dateline = item.getLong("dateline");
								cid = item.getString("cid");
								// dateline is in seconds; multiplying by 1000 gives the
								// milliseconds the calendar needs, and the same calendar is reused
								// for every item.
								gc.setTimeInMillis(dateline * 1000);
								JSONObject usr = item.getJSONObject("user");
								String name = usr.getString("name");
								String avatar = usr.getString("avatar");
		                        
								Log.d("newuser", "" + comment_depend + "|"
										+ vid + message);
								// cid and vid must be integer strings; a value like "12a" throws
								// NumberFormatException, which skips the rest of the page and the
								// adapter setup below.
								bean.setCid(Integer.parseInt(cid));
								bean.setVid(Integer.parseInt(vid));
								bean.setUsername(name);
								bean.setHeadphoto(avatar);
								bean.setContent(message);
								bean.setTime(format.format(gc.getTime()));
								// The raw seconds value is also kept as text in the images slot,
								// beside the formatted day.
								bean.setImages("" + dateline);
								bean.setComment_depend(comment_depend);
								// Items without a "depend" object get floor "0"; replies get the
								// floorNum that test sets, which is always 1.
								if (item.optJSONObject("depend") == null) {
									bean.setFloor("0");
									listBean.add(bean);
								} else {
									// comment_depend must be numeric here or NumberFormatException
									// ends the page before test runs.
									long l = Integer.parseInt(comment_depend);
									JSONObject depend = item
											.getJSONObject("depend");
									Log.d("newuser_floorNum", "" + depend);
									// test appends the replied-to comment's bean to listBean1 and
									// sets floorNum, so floorNum must be read after this call.
									test(depend);
									bean.setFloor("" + floorNum);
									listBean.add(bean);
								}
							}

							if (listBean.size() == 0) {
								com_v2_unlogin.setVisibility(View.VISIBLE);
							}else{
								com_v2_unlogin.setVisibility(View.GONE);
							}
							
							// The adapter is created only when the first page parses, and loadData
							// calls getMoreItem on it, so later pages need this to have run.
							listViewAdapter = new comments_v2_ListViewAdapter(
									mContext, listBean, listBean1,
									getFragmentManager());
							plview.setAdapter(listViewAdapter);

							plview.setOnItemClickListener(new OnItemClickListener() {
								private int pos;

								@Override
								public void onItemClick(AdapterView<?> av,
										View v, int p, long arg3) {
									// The clicked position is used directly as an index into
									// listBean.
									pos = p;
									// A missing uid in the cache counts as logged out and only
									// shows a login prompt.
									if (mCache.getAsString("uid") == null)
									{
										Toast.makeText(mContext, "请登录后再回复！", Toast.LENGTH_LONG).show();
										}else
										{
									Log.d("vid", "" + listBean.get(pos).getVid());
									LayoutInflater minflater = getActivity()
											.getLayoutInflater();
									View layout = minflater.inflate(
											R.layout.comments_dailog, null);
									TextView temp = (TextView) layout
											.findViewById(R.id.dailog);
									plet = (EditText) layout
											.findViewById(R.id.plet);
									temp.setText("回复");
									// The custom layout holds the title text and the reply
									// EditText that the buttons read.
									Dialog dailog = new AlertDialog.Builder(av
											.getContext())
											.setView(layout)
											.setPositiveButton(
													"提交",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// The input type is cleared before the keyboard is
															// hidden, so the field stops asking for it.
															plet.setInputType(InputType.TYPE_NULL);
															// Posts the reply using the row's vid as the video
															// path segment and its cid as comment_id.
															volley_comments_POSTA(
																	""
																			+ listBean
																					.get(pos)
																					.getVid(),
																	plet.getText()
																			.toString(),
																	listBean.get(
																			pos)
																			.getCid());
															InputMethodManager imm = (InputMethodManager) getActivity()
																	.getSystemService(
																			Context.INPUT_METHOD_SERVICE);
															imm.hideSoftInputFromWindow(
																	plet.getWindowToken(),
																	0);
															dialog.dismiss();
														}
													})
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															plet.setInputType(InputType.TYPE_NULL);
															InputMethodManager imm = (InputMethodManager) getActivity()
																	.getSystemService(
																			Context.INPUT_METHOD_SERVICE);
															imm.hideSoftInputFromWindow(
																	plet.getWindowToken(),
																	0);
															dialog.dismiss();
														}
													}).show();
									// Set after show() so the keyboard opens together with the
									// dialog.
									dailog.getWindow().setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
									// Touches outside do not close it, so the two buttons are the
									// way to close it by touch.
									dailog.setCanceledOnTouchOutside(false);
								}
								}
							});
							plview.setOnScrollListener(new OnScrollListener() {

								@Override
								public void onScrollStateChanged(
										AbsListView view, int scrollState) {
									// Fires once scrolling stops with the final row visible; with
									// 10 rows, the last visible position 9 equals count - 1.
									if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
											&& view.getLastVisiblePosition() == (view
													.getCount() - 1)) {
										// With total 37 and 10 rows, page becomes 2 and loadData
										// runs; with total 10 and 10 rows, only the "no more"
										// toast shows.
										if (total > listViewAdapter.getCount()) {
											page++;
											loadData();
										} else if (total <= listViewAdapter
												.getCount()) {
											Toast.makeText(mContext, "没有更多啦😊",
													Toast.LENGTH_LONG).show();
										}

									}
								}

								@Override
								public void onScroll(AbsListView view,
										int firstVisibleItem,
										int visibleItemCount, int totalItemCount) {
									lastItem = firstVisibleItem
											+ visibleItemCount - 1;
								}
							});

							// Logs each reply-target bean with its content and floor.
							for (int j = 0; j < listBean1.size(); j++) {
								Log.d("listBean1",
										j
												+ listBean1.get(j).getContent()
												+ listBean1.get(j).getFloor());
							}

						} catch (JSONException e) {
							// A parse failure keeps beans already added to listBean but skips the
							// adapter, click and scroll setup.
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					// Builds one bean from the replied-to comment: its cid, id, text and video go
					// into the comment_id, vid, username, headphoto and content slots, with floor
					// 1.
					private void test(JSONObject depend) throws JSONException,
							NumberFormatException, ParseException {
						bean1 = new TestBean();
						floorNum = 1;
						GregorianCalendar gc = new GregorianCalendar();
						dformat = new SimpleDateFormat("yyyy-MM-dd");
						cid = depend.getString("cid");
						did = depend.getLong("id");
						JSONObject get = depend.getJSONObject("user");
						dusername = get.getString("name");
						dmessage = depend.getString("message");
						ddateline = depend.getLong("dateline");
						gc.setTimeInMillis(ddateline * 1000);
						JSONObject video = depend.optJSONObject("video");
						if (video == null) video = new JSONObject(); // 被回复评论的视频已不在
						// With no video object, each optString yields an empty string instead of
						// throwing.
						String video_id = video.optString("video_id");
						String video_pic = video.optString("video_pic");
						String video_title = video.optString("video_title");
						bean1.setComment_id(cid);
						bean1.setVid(did);
						bean1.setUsername(dmessage);
						bean1.setHeadphoto(video_pic);
						bean1.setContent(video_title);
						bean1.setFloor("" + floorNum);
						listBean1.add(bean1);

						Log.d("newuser_depent", "shit" + uid + did + dmessage
								+ username + "|" + video_id);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		requestQueue.add(jsonObjectRequest);
	}

	/*
	 * 使用Volley评论
	 */
	private void volley_comments_POSTA(String vid2, String string, long cid) {
		// POST target is the comments path of the video given by vid2.
		String url = "http://api.app.example/v1/videos/" + vid2
				+ "/comments";
		// Kept in fields because getParams runs later, when Volley builds the body, and reads
		// these fragment fields at that moment.
		this.message = string;
		this.comment_id = cid;
		this.vd = vid2;
		// A new request queue is created on every call.
		mRequestQueue = Volley.newRequestQueue(mContext);
		mStringRequest = new StringRequest(Method.POST, url,

		// 请求的回调
		new Listener<String>() {

			member metas;
			private String data;
			private String meta;
			private JSONObject jsonObject;
			private member users;

			@Override
			public void onResponse(String response) {
				try {
					// 返回的json包含"data"和"meta"两个字段
					jsonObject = new JSONObject(response);
					data = jsonObject.getJSONObject("data").toString();
					meta = jsonObject.getJSONObject("meta").toString();

					// Gson对象
					Gson gson = new Gson();
					// Both parts decode into member; data supplies getAction, and meta supplies
					// getCode and the getMsg text shown in the toast.
					users = gson.fromJson(data, member.class);
					metas = gson.fromJson(meta, member.class);

					Log.d("请求结果:", response + users.getAction()
							+ metas.getCode());
					// 提示请求结果
					Toast.makeText(mContext, "" + metas.getMsg(),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// 捕获json解析异常
					e.printStackTrace();
				}

			}
		},

		// 请求的错误回调
		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("volley_post_StringRequest请求错误:"
						+ error.toString());
			}
		}) {
			private String keys;
			private String md;

			// 设置POST的参数，以Map形式填充，然后返回
			@Override
			protected HashMap<String, String> getParams()
					throws AuthFailureError {
				// 参数签名：按顺序拼接各参数后取MD5
				md = md5("uid=" + mCache.getAsString("uid") + "text="
						+ message + "auth_code=" + mCache.getAsString("Auth_code")+"comment_id="+comment_id);
				// keys names the signed fields in the order they are concatenated, with no
				// separators; uid "7", text "hi", auth code "abc" and comment_id 42 sign the
				// string "uid=7text=hiauth_code=abccomment_id=42".
				keys = "uid|text|auth_code|comment_id";
				// Posted fields: the three signed values, comment_id, the hex digest and the key
				// list.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", mCache.getAsString("uid"));
				map.put("text", "" + message);
				map.put("auth_code", mCache.getAsString("Auth_code"));
				map.put("md5", "" + md);
				map.put("comment_id", "" + comment_id);
				map.put("keys", "" + keys);
				return map;
			}
		};
		// 请求放入请求队列中
		mRequestQueue.add(mStringRequest);

	}

	/*
	 * 滚动条到底部时加载下一页数据
	 */
	private void loadData() {

		// Requests the page held in page, using the same URL shape as initData, and appends its
		// beans to listBean and listBean1 before handing both to the existing adapter.
		Toast.makeText(mContext, "示例应用正在拼命加载数据", Toast.LENGTH_SHORT).show();
		requestQueue = Volley.newRequestQueue(mContext);
		jsonObjectRequest = new JsonObjectRequest("http://api.app.example/v1/comments_v2/"
				+ mCache.getAsString("uid") + "?page=" + page + "&perpage=10"
				+ "&uid=" + mCache.getAsString("uid") + "&auth_code="
				+ mCache.getAsString("Auth_code"), null,
				new Response.Listener<JSONObject>() {
					private int floorNum;
					private long dateline;
					private String id;
					private SimpleDateFormat format;
					private String message;
					private String comment_depend;
					private String vid;
					private String cid;
					private String comment_id;
					private String uid;
					private String username;
					private long did;
					private String duid;
					private String davatar_large;
					private String dusername;
					private String dmessage;
					private long ddateline;
					private TestBean bean1;

					private SimpleDateFormat dformat;
					private int lastItem;
					// Kept as text here; the scroll check still compares against the total that
					// the first page parsed.
					private String total;
					private EditText plet;

					@Override
					public void onResponse(JSONObject response) {
						try {
							bean1 = null;
							total = response.getJSONObject("total")
									.getString("total");
							Log.d("message", "" + response);
							JSONArray array = response.getJSONArray("data");
							GregorianCalendar gc = new GregorianCalendar();
							format = new SimpleDateFormat("yyyy-MM-dd");

							for (int i = 0; i < array.length(); i++) {
								TestBean bean = new TestBean();
								JSONObject item = array.getJSONObject(i);
								comment_depend = item
										.getString("comment_depend");
								vid = item.getString("id");
								message = item.getString("message");
								dateline = item.getLong("dateline");
								cid = item.getString("cid");
								gc.setTimeInMillis(dateline * 1000);
								JSONObject usr = item.getJSONObject("user");
								String name = usr.getString("name");
								String avatar = usr.getString("avatar");

								Log.d("newuser", "" + comment_depend + "|"
										+ vid + message);
								bean.setCid(Integer.parseInt(cid));
								bean.setVid(Integer.parseInt(vid));
								bean.setUsername(name);
								bean.setHeadphoto(avatar);
								bean.setContent(message);
								bean.setTime(format.format(gc.getTime()));
								bean.setImages("" + dateline);
								bean.setComment_depend(comment_depend);
								// Same floor rule as on the first page: "0" without depend, 1 with
								// it.
								if (item.optJSONObject("depend") == null) {
									bean.setFloor("0");
									listBean.add(bean);
								} else {
									long l = Integer.parseInt(comment_depend);
									JSONObject depend = item
											.getJSONObject("depend");
									Log.d("newuser_floorNum", "" + depend);
									test(depend);
									bean.setFloor("" + floorNum);
									listBean.add(bean);
								}

							}

							if (listBean.size() == 0) {
								com_v2_unlogin.setVisibility(View.VISIBLE);
							}else{
								com_v2_unlogin.setVisibility(View.GONE);
							}
							
							// getMoreItem receives the same list objects the adapter was built
							// with, now holding old and new rows; notifyDataSetChanged then
							// redraws.
							listViewAdapter.getMoreItem(listBean, listBean1);
							listViewAdapter.notifyDataSetChanged();

							// 输出看看总数
							Log.d("listViewcount", "" + listViewAdapter.getCount());

						} catch (JSONException e) {
							// A failure here keeps the beans already appended but skips the
							// adapter refresh.
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					// Same reply-target builder as the first page's, writing to this listener's
					// own fields and to the shared listBean1.
					private void test(JSONObject depend) throws JSONException,
							NumberFormatException, ParseException {
						bean1 = new TestBean();
						floorNum = 1;
						GregorianCalendar gc = new GregorianCalendar();
						dformat = new SimpleDateFormat("yyyy-MM-dd");
						cid = depend.getString("cid");
						did = depend.getLong("id");
						JSONObject get = depend.getJSONObject("user");
						dusername = get.getString("name");
						dmessage = depend.getString("message");
						ddateline = depend.getLong("dateline");
						gc.setTimeInMillis(ddateline * 1000);
						JSONObject video = depend.optJSONObject("video");
						if (video == null) video = new JSONObject(); // 被回复评论的视频已不在
						String video_id = video.optString("video_id");
						String video_pic = video.optString("video_pic");
						String video_title = video.optString("video_title");
						bean1.setComment_id(cid);
						bean1.setVid(did);
						bean1.setUsername(dmessage);
						bean1.setHeadphoto(video_pic);
						bean1.setContent(video_title);
						bean1.setFloor("" + floorNum);
						listBean1.add(bean1);

						Log.d("newuser_depent", "shit" + uid + did + dmessage
								+ username + "|" + video_id);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters; both checked exceptions
	 * become RuntimeException because every Java platform must provide MD5 and UTF-8.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Pads bytes below 16, so 0x0A becomes "0a" rather than "a", keeping two characters
			// per byte.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			// Masking with 0xFF maps a negative byte into 0–255, so -1 gives "ff" instead of
			// "ffffffff".
			hex.append(Integer.toHexString(b & 0xFF));
		}
		Log.i("hex", "hex请求:" + hex.toString());
		return hex.toString();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("App_Android", "First Fragment resume");
		// Starts analytics page tracking under "member"; onPause ends the same name, so the two
		// must stay paired.
		MobclickAgent.onPageStart("member");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("App_Android", "First Fragment pause");
		MobclickAgent.onPageEnd("member");
	}
}
