/*
 * A started service that sends one GET to the push_addr host from the init_data preferences,
 * asking for the first page of up to ten messages for the cached uid. When the meta code is not
 * 10002 and totalRow is above zero, the response listener posts a notification with that count.
 * Both listeners then stop the service. It cannot be bound.
 */
package com.peldelio.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import libcore.io.ACache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by the polling alarm: asks the push server for the user's product messages and, when
 * there are any, posts a notification that opens Main.
 */
public class MessageServive extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ACache mCache = ACache.get(this);
		String uid = mCache.getAsString("uid");
		String push_addr = getSharedPreferences("init_data", MODE_PRIVATE).getString("push_addr", null);
		VolleyRequest.getInstance().newJsonObjectRequest("http://" + push_addr + "/v1/messages_v2/" + uid
				+ "?page=1&perpage=10&uid=" + uid + "&auth_code=" + mCache.getAsString("Auth_code"), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject msg) {
						try {
							if (msg.getJSONObject("meta").getLong("code") != 10002
									&& msg.getJSONObject("page").getInt("totalRow") > 0) {
								notif(msg.getJSONObject("page").getInt("totalRow"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// stopSelf runs after the try block, so a malformed response still ends
						// the service.
						stopSelf();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopSelf();
					}
				});
		// Not sticky: if the process is killed before the answer arrives, the system does not
		// recreate the service.
		return START_NOT_STICKY;
	}

	/**
	 * The fixed notification id 1 makes each new count replace the previous notification rather
	 * than add another one.
	 */
	private void notif(int total) {
		Intent intent = new Intent(this, Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.logo);
		builder.setAutoCancel(true);
		builder.setContentTitle("产品消息");
		builder.setContentText("您有" + total + "条产品消息");
		builder.setContentIntent(PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, builder.build());
	}
}
