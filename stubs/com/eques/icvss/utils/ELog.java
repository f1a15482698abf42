// Stand-in for com.eques.icvss.utils.ELog of the Eques ICVSS door-peephole SDK (not served here); writes to android.util.Log.
package com.eques.icvss.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ELog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.i(tag, sb.toString());
    }

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
