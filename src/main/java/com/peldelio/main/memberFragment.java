/*
 * Member page: a login button while logged out, or the avatar, name and entry rows once logged in.
 * The constructor and onCreateView put the activity, cache, image loader and views into static
 * fields that the static weibo_user and Logout share, so both must only run after a view has been
 * created. weibo_user exchanges the Weibo credentials with the server, and on success copies the
 * four KEYS entries into ACache and the "init_data" preferences. Logout removes them from both and
 * clears the Weibo token file. In each case show() then picks the layout by whether ACache holds a
 * uid.
 */
package com.peldelio.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.BitmapUtils;
import com.peldelio.member.AccessTokenKeeper;
import com.peldelio.member.CircleImg;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import libcore.io.ACache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员页：未登录时只有微博登录按钮，登录后显示头像、用户名和各个入口。
 */
@SuppressLint("ValidFragment")
public class memberFragment extends Fragment {

	public static Oauth2AccessToken mAccessToken;
	/**
	 * Cache and preference names of the login fields; "Auth_code" is read from the JSON field
	 * "auth_code", and the other three under their own names.
	 */
	private static final String[] KEYS = { "uid", "Auth_code", "avatar", "username" };
	/**
	 * Static so the static methods can reach them; each new instance or created view overwrites
	 * them.
	 */
	private static Activity mActivity;
	private static ACache mCache;
	private static BitmapUtils bitmapUtils;
	private static Button Login_in;
	private static LinearLayout member_info;
	private static CircleImg avatarImg;
	private static TextView member_name;

	public memberFragment(Activity activity) {
		mActivity = activity;
		mCache = ACache.get(activity);
		bitmapUtils = new BitmapUtils(activity);
		// Shown in the avatar until the downloaded picture arrives.
		bitmapUtils.configDefaultLoadingImage(R.drawable.defaultavatar2x);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.member, container, false);
		Login_in = (Button) view.findViewById(R.id.Login_in);
		member_info = (LinearLayout) view.findViewById(R.id.member_info);
		avatarImg = (CircleImg) view.findViewById(R.id.avatarImg);
		member_name = (TextView) view.findViewById(R.id.member_name);
		Login_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.accessToken();
			}
		});
		// Each row opens ListFragActivity with its mark both as an extra and as the last path
		// segment of the list URL, so "follow" gives a URL ending in /users/follow.
		list(view, R.id.Collect, "follow");
		list(view, R.id.Attention, "subscribe");
		list(view, R.id.Footprints, "history");
		view.findViewById(R.id.Cacheo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, SettingsActivity.class));
			}
		});
		show();
		return view;
	}

	// 我的收藏 / 我的关注 / 我的足迹
	private void list(View view, int id, final String mark) {
		view.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mActivity, ListFragActivity.class);
				i.putExtra("url", "http://api.vendor.example/v1/users/" + mark);
				i.putExtra("mark", mark);
				startActivity(i);
			}
		});
	}

	// 按缓存的 uid 切换登录前后的页面
	private static void show() {
		// Login state comes from ACache alone; the "init_data" preferences are not read here.
		boolean login = mCache.getAsString("uid") != null;
		Login_in.setVisibility(login ? View.GONE : View.VISIBLE);
		member_info.setVisibility(login ? View.VISIBLE : View.GONE);
		if (login) {
			member_name.setText(mCache.getAsString("username"));
			bitmapUtils.display(avatarImg, mCache.getAsString("avatar"));
		}
	}

	// 用微博授权换取本站登录信息
	public static void weibo_user(String token, String uid, String expires_in, String remind_in) {
		VolleyRequest.getInstance().newJsonObjectRequest("http://api.vendor.example/v1/login/weibo?access_token=" + token
				+ "&uid=" + uid + "&expires_in=" + expires_in + "&remind_in=" + remind_in, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					JSONObject meta = response.getJSONObject("meta");
					// A non-200 meta code shows the server's msg and leaves the stored login
					// untouched.
					if (meta.getInt("code") != 200) {
						Toast.makeText(mActivity, meta.getString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
					JSONObject data = response.getJSONObject("data");
					SharedPreferences.Editor editer = mActivity.getSharedPreferences("init_data", Context.MODE_PRIVATE).edit();
					for (String key : KEYS) {
						// A missing field throws JSONException, which skips the commit and show();
						// entries put into ACache before it stay there.
						String value = data.getString(key.equals("Auth_code") ? "auth_code" : key);
						mCache.put(key, value);
						editer.putString(key, value);
					}
					editer.commit();
					show();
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

	public static void Logout() {
		SharedPreferences.Editor editer = mActivity.getSharedPreferences("init_data", Context.MODE_PRIVATE).edit();
		for (String key : KEYS) {
			mCache.remove(key);
			editer.remove(key);
		}
		editer.commit();
		// Empties the preference file in which AccessTokenKeeper keeps the Weibo token.
		AccessTokenKeeper.clear(mActivity);
		show();
	}
}
