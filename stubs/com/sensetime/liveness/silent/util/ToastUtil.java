// Stand-in for com.sensetime.liveness.silent.util.ToastUtil of the SenseTime silent-liveness sample UI (not served here).
package com.sensetime.liveness.silent.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
