package com.peldelio.main;

import android.widget.BaseAdapter;

/**
 * The type of a few adapter fields that nothing fills.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
}
