/*
 * Sends the launcher a broadcast to add or remove a home-screen shortcut that opens Load_begin. It
 * records the requested state per name in the "shortcut" preferences, and hasShortcut reads that
 * record, false when nothing is stored.
 */
package com.peldelio.main;

import android.content.Context;
import android.content.Intent;

/**
 * Home-screen shortcut through the launcher's install/uninstall broadcasts. The launcher's
 * shortcut table cannot be queried on current Android, so the installed state is kept in
 * SharedPreferences by creatShortCut and deleteShortCut.
 */
public class ShortCut {

	public boolean hasShortcut(Context context, String name) {
		return context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).getBoolean(name, false);
	}

	public void creatShortCut(Context context, String name, int iconRes) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// duplicate false asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
		send(context, shortcut, name, true);
	}

	public void deleteShortCut(Context context, String name) {
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		send(context, shortcut, name, false);
	}

	private void send(Context context, Intent shortcut, String name, boolean installed) {
		Intent launch = new Intent(context, Load_begin.class);
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(shortcut);
		// The flag is written right after the broadcast goes out, whether or not the launcher
		// acted on it; commit writes it synchronously.
		context.getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit().putBoolean(name, installed).commit();
	}
}
