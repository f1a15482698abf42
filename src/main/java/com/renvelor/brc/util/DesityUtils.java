/*
 * Converts dp to pixels by screen density, rounding to nearest: 10 dp at density 1.5 gives 15.
 */
package com.renvelor.brc.util;

import android.content.Context;

/** dp to pixel conversion. */
public class DesityUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
