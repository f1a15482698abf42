/*
 * Small shared helpers for null checks and dp-to-pixel conversion.
 */
package com.belsalin.iot.iot_library.util;

import android.content.Context;

public class Utils {

    /**
     * Returns the argument so the check can sit inside an expression.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
