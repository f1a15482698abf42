/*
 * Logging comes from the parent class, while t and toastLong post their toasts through a single
 * main-looper Handler.
 */
package com.belsalin.iot.iot_library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The library's log (the same as the app's L) plus short and long toasts, shown on the main thread
 * because callers call them from network callbacks too.
 */
public class L extends com.galsatix.jiabaoproject.utils.L {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void t(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        // The application context is used so the posted toast holds no reference to an activity. A
        // null context drops the message silently.
        MAIN.post(() -> Toast.makeText(context.getApplicationContext(), msg, duration).show());
    }
}
