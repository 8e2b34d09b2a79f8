/*
 * Schedules or cancels a repeating alarm that starts a service, building the same PendingIntent in
 * both cases so that a cancel matches the earlier schedule.
 */
package com.peldelio.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service every few minutes with the AlarmManager, and stops that again.
 */
public class PollingUtils {

	public static void startPollingService(Context context, int minutes, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first start is immediate and later ones come every minutes*60*1000 ms, so 5 gives
		// 300000; ELAPSED_REALTIME alarms do not wake the device.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				minutes * 60 * 1000, pendingIntent(context, cls, action));
	}

	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent(context, cls, action));
	}

	private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 together with the same class and action produces an equal PendingIntent,
		// which cancel needs to find the alarm.
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
