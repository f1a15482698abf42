/*
 * Static helpers that act at once on an activity's window to set the status bar colour, choose
 * dark or light status bar icons, and decide whether content is laid out under the bar. Each call
 * changes window state directly, so the last call wins. setTranslucentForImageView replaces the
 * whole system UI visibility and so drops a light-icon flag set earlier. When both are wanted,
 * call setLightMode after it.
 */
package com.renvelor.brc.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Status bar colour, icon mode and layout under the status bar.
 */
public class StatusBarUtil {

    /** Colours the status bar; alpha (0-255) darkens the colour. */
    public static void setColor(Activity activity, int color, int alpha) {
        // The bar background flag must be on and the translucent flag off, or setStatusBarColor
        // has no visible effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // a is the share of each channel that is kept: alpha 0 keeps the colour and 255 gives
        // black. For example, alpha 51 gives a = 0.8, so red 200 becomes 160. The result is always
        // fully opaque.
        float a = 1 - alpha / 255f;
        activity.getWindow().setStatusBarColor(Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }

    /** Dark status bar icons, for light bars. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR adds only the light-status-bar bit and keeps every other visibility flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status bar icons, for dark bars. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // AND with the complement clears only the light-status-bar bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Same as setRootView(activity, true), so the content keeps clear of the status bar.
     */
    public static void setRootView(Activity activity) {
        setRootView(activity, true);
    }

    /** Whether the content keeps clear of the status bar. */
    public static void setRootView(Activity activity, boolean fit) {
        // The first child of the content frame is the layout given to setContentView. With no
        // child yet, nothing changes, so call this after setContentView.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fit);
        }
    }

    /** Draws the content (an image) under a transparent status bar; the view, if any, is moved below it. */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        // Lays content out under the status bar; LAYOUT_STABLE keeps the reported insets from
        // changing as bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Unlike setColor, alpha here is the opacity of black: 0 is fully transparent and 255 is
        // opaque black.
        activity.getWindow().setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        // The height is added to the existing margin, so calling this twice on the same view moves
        // it down twice. Views whose layout params carry no margins are left where they are.
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams()).topMargin += getStatusBarHeight(activity);
        }
    }

    /**
     * Does exactly what setTranslucentForImageView does.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        setTranslucentForImageView(activity, alpha, needOffsetView);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform's status_bar_height dimen up by name; an id of 0 means it wasn't
        // found, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
