/*
 * Shows one event's detail screen from a single GET built from the "Id" intent extra and the
 * cached uid and Auth_code. The response listener fills the header image and three text views from
 * the data object. It then turns each entry of the comments array into a username/content map and
 * passes that list to detail_comm_Adapter. Failures are only printed, so the views keep their
 * layout defaults.
 */
package com.peldelio.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情：图片、标题、介绍、状态和最新评论。
 */
public class Activities_detail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_detail);
		findViewById(R.id.head_layout_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The request is only queued here; its listeners run later, after onCreate has returned.
		ACache mCache = ACache.get(this);
		VolleyRequest.getInstance().newJsonObjectRequest("http://api.appserver.example/v2/activities/" + getIntent().getStringExtra("Id")
				+ "?uid=" + mCache.getAsString("uid") + "&auth_code=" + mCache.getAsString("Auth_code"), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// A missing key throws JSONException and skips every later step, so a response
					// without comments still fills the header but sets no list adapter.
					JSONObject data = response.getJSONObject("data");
					new BitmapUtils(Activities_detail.this).display((ImageView) findViewById(R.id.activi_h_img), data.getString("thumb_image"));
					((TextView) findViewById(R.id.activi_h_title)).setText(data.getString("title"));
					((TextView) findViewById(R.id.activi_h_info)).setText(data.getString("overview"));
					((TextView) findViewById(R.id.activi_zhuangtai)).setText(data.getString("status_val"));
					JSONArray comments = data.getJSONArray("comments");
					// Each comment becomes a map holding just its username and content.
					ArrayList<HashMap<String, Object>> comm_data = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < comments.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("username", comments.getJSONObject(i).getString("username"));
						map.put("content", comments.getJSONObject(i).getString("content"));
						comm_data.add(map);
					}
					((ListView) findViewById(R.id.Activities_detail_list)).setAdapter(new detail_comm_Adapter(Activities_detail.this, comm_data));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		});
	}
}
