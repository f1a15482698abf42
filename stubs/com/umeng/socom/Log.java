// Stand-in for the Umeng common log helper (com.umeng.socom.Log), not served; hands on to android.util.Log.
package com.umeng.socom;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
