// Stand-in for com.aliyun.iot.aep.sdk.log.ALog of the Aliyun IoT Living SDK (not served here); writes to android.util.Log.
package com.aliyun.iot.aep.sdk.log;

import android.util.Log;

public class ALog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }

    public static void e(String tag, String msg, String detail) {
        Log.e(tag, msg + " " + detail);
    }
}
