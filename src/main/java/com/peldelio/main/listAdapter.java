package com.peldelio.main;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Rows of a personal list (follow, subscribe, history): picture and title, as the tips list.
 */
public class listAdapter extends centAdapter {

	public listAdapter(Context context, List<Map<String, Object>> list, String mark) {
		super(context, list);
	}
}
