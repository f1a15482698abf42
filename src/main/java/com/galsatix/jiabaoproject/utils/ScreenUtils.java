/*
 * Converts between dp and pixels by display density, adding 0.5 before truncation to round to
 * nearest: 10 dp at density 1.5 gives 15.5, which becomes 15.
 */
package com.galsatix.jiabaoproject.utils;

import android.content.Context;

public class ScreenUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
