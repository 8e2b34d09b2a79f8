/* Stand-in for the ViewPagerExtensions TabsAdapter: a small working replacement written for this project. */
package com.astuetz.viewpager.extensions;

import android.view.View;

public interface TabsAdapter {

	View getView(int position);
}
