// Stand-in for com.videogo.util.LogUtil of the EZVIZ open SDK (not served here); writes to android.util.Log.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
