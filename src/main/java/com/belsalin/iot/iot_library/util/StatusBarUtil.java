/*
 * Adds two status-bar helpers to the shared StatusBarUtil: one makes the bar transparent with
 * content drawn behind it, the other paints the bar in a colour taken from a resource.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * The app's status bar helpers plus a transparent bar and a bar coloured from a resource.
 */
public class StatusBarUtil extends com.renvelor.brc.commonlib.utils.StatusBarUtil {

    /**
     * Lays the content under a transparent status bar.
     */
    public static void transparencyBar(Activity activity) {
        // The translucent flag would draw a system scrim over the colour, so it is cleared, and
        // the bar-background flag that setStatusBarColor needs is set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = activity.getWindow().getDecorView();
        // Existing visibility flags are kept by OR-ing; the two layout flags let content extend
        // under the bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
