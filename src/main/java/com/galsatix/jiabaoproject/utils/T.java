/*
 * Shows centered toast messages through one shared Toast held in a static field. The first call
 * creates it with that call's context and duration and centers it. Later calls only replace its
 * text and show it again, so repeated messages reuse one toast instead of stacking new ones.
 * hideToast cancels it. The CharSequence overloads ignore null or empty text through
 * StringUtils.isEmpty, while the int overloads take a string resource id and have no such check.
 */
package com.galsatix.jiabaoproject.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class T {
    /**
     * Created lazily by whichever show method runs first; no code here sets it back to null, even
     * after hideToast.
     */
    private static Toast toast;

    public static void showShort(Context context, CharSequence message) {
        if (!StringUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                //位置
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void showShort(Context context, int message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            //位置
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void showLong(Context context, CharSequence message) {
        if (!StringUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                //位置
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void showLong(Context context, int message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            //位置
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence message, int duration) {
        if (!StringUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(context, message, duration);
                //位置
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void show(Context context, int message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
            //位置
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Cancels the shared toast if one exists. The field keeps the instance, so the next show call
     * reuses it via setText.
     */
    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
