/*
 * Shows one video, whose id comes from the "Source" intent extra and is also passed on to
 * PlayerActivity by the play button. The detail request fills the picture, title and description
 * and reveals Ly1 only when meta code is 200; any other code shows the server's msg as a toast.
 * After a successful detail request, comments() loads the first twenty comments and groups replies
 * under their top-level comment for comments_ListViewAdapter.
 */
package com.peldelio.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braroNo.playerActivity.PlayerActivity;
import com.fentero.listviewwithgrid.adapter.comments_ListViewAdapter;
import com.fentero.listviewwithgrid.bean.TestBean;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情：图片、标题、简介、播放按钮和评论（回复挂在被回复的评论下面）。
 */
public class PdActivity extends Activity {

	private static final String URL = "http://api.vendor.example/v1/videos/";
	private String vid;
	private ListView pd_comments;
	/**
	 * Shared by both requests; errors are only printed, and the screen stays as laid out.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			error.printStackTrace();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pd_show);
		vid = getIntent().getStringExtra("Source");
		pd_comments = (ListView) findViewById(R.id.pd_comments);
		findViewById(R.id.head_layout_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.Buttonpd1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PdActivity.this, PlayerActivity.class);
				i.putExtra("Source", vid);
				startActivity(i);
			}
		});
		VolleyRequest.getInstance().newJsonObjectRequest(URL + vid, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					JSONObject meta = response.getJSONObject("meta");
					if (meta.getInt("code") != 200) {
						Toast.makeText(PdActivity.this, meta.getString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
					JSONObject data = response.getJSONObject("data");
					BitmapUtils bitmapUtils = new BitmapUtils(PdActivity.this);
					bitmapUtils.configDefaultLoadingImage(R.drawable.videoloading2x);
					bitmapUtils.display((ImageView) findViewById(R.id.Rplayer), data.getString("pic"));
					((TextView) findViewById(R.id.details1)).setText(data.getString("title"));
					((TextView) findViewById(R.id.details2)).setText(data.getString("description"));
					findViewById(R.id.Ly1).setVisibility(View.VISIBLE);
					// Comments are requested only after the details succeed, so a failed detail
					// request shows no comments either.
					comments();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, errorListener);
	}

	private void comments() {
		VolleyRequest.getInstance().newJsonObjectRequest(URL + vid + "/comments?page=1&perpage=20", null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					JSONArray array = response.getJSONArray("data");
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					ArrayList<TestBean> listBean = new ArrayList<TestBean>();
					ArrayList<TestBean> replies = new ArrayList<TestBean>();
					// Maps each comment's cid to the cid it replies to, with "0" meaning top
					// level; it is filled first so that the walk below can look up any comment of
					// this page.
					Map<String, String> up = new HashMap<String, String>();
					for (int i = 0; i < array.length(); i++) {
						up.put(array.getJSONObject(i).getString("cid"), array.getJSONObject(i).getString("comment_depend"));
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						JSONObject usr = item.getJSONObject("user");
						String depend = item.getString("comment_depend");
						// Climbs to the top-level comment. Example: A (cid 5, depends on 0), B (7,
						// on 5), C (9, on 7): for C, depend starts at 7; 7 maps to 5, so depend
						// becomes 5; 5 maps to "0", so the walk stops at 5. If the parent is not
						// in this page, the walk stops at that parent's cid.
						while (up.containsKey(depend) && !up.get(depend).equals("0")) {
							depend = up.get(depend);
						}
						TestBean bean = new TestBean();
						bean.setUsername(usr.getString("name"));
						bean.setHeadphoto(usr.getString("avatar"));
						bean.setContent(item.getString("message"));
						// dateline is in seconds; multiplying by 1000 gives the milliseconds Date
						// expects, shown as a local yyyy-MM-dd day.
						bean.setTime(format.format(new Date(item.getLong("dateline") * 1000)));
						// 顶层评论以自己的 cid 为 cid（images 为 0），回复（含回复的回复）以其 comment_depend 链通向的顶层评论的 cid 为 cid
						if (depend.equals("0")) {
							// cid values must be numeric strings within int range, or parseInt
							// throws.
							bean.setCid(Integer.parseInt(item.getString("cid")));
							bean.setImages("0");
							listBean.add(bean);
						} else {
							bean.setCid(Integer.parseInt(depend));
							replies.add(bean);
						}
					}
					// A top-level row's floor is the number of replies grouped under it; in the
					// example above, A gets "2" from B and C.
					for (TestBean bean : listBean) {
						int floor = 0;
						for (TestBean reply : replies) {
							if (reply.getCid() == bean.getCid()) {
								floor++;
							}
						}
						bean.setFloor("" + floor);
					}
					pd_comments.setAdapter(new comments_ListViewAdapter(PdActivity.this, listBean, replies));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, errorListener);
	}
}
