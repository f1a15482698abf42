/*
 * Adds one coloured view to the decor view at construction and afterwards only toggles its
 * visibility. Each construction adds another view, so build one per activity, after its window
 * exists.
 */
package com.galsatix.jiabaoproject.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the area under a translucent status bar: a view of the status bar's height laid over the
 * top of the window's decor view.
 */
public class SystemBarTintManager {
    private static final int DEFAULT_TINT_COLOR = 0x99000000;
    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform status_bar_height dimension; if that resource is
        // missing the id is 0 and the view gets height 0.
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        statusBarTintView.setVisibility(View.GONE);
        // Starts GONE, so nothing shows until setStatusBarTintEnabled(true) is called.
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
