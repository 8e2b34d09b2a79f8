/*
 * Converts dp to pixels with the screen density and rounds to the nearest pixel; for example, 3 dp
 * at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.fentero.listviewwithgrid.util;

import android.content.Context;

public class SysUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int Dp2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
