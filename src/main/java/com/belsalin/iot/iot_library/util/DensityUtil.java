/*
 * Converts between dp, sp and pixels using the display metrics of the context's resources, and
 * reads the screen size in pixels.
 */
package com.belsalin.iot.iot_library.util;

import android.content.Context;

/**
 * dp / sp / px conversions and the screen size.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: density 3
        // and 10.3 dp give 30.9 + 0.5 = 31.4, so 31.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The size in dp of a text of that many sp.
     */
    public static int sp2dp(Context context, float sp) {
        // Rounds twice, first to pixels and then to dp: scaledDensity 3.3, density 3 and 10 sp
        // give 33 px, then 11 dp.
        return (int) (sp2px(context, sp) / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
