/*
 * Builds a wrap-content PopupWindow from a layout, and dims or restores the activity window
 * through its alpha. Callers show the popup and set the alpha themselves.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Drop-down popups over a dimmed window.
 */
public class IndexPopWindowUtlis {

    /**
     * A wrap-content popup of the layout; focusable popups close on an outside touch.
     */
    public static PopupWindow getAsDropDownPopWindow(Activity activity, int layoutId, boolean focusable) {
        // Inflating with a null parent drops the layout root's layout params, so the popup size
        // comes from WRAP_CONTENT.
        PopupWindow pop = new PopupWindow(LayoutInflater.from(activity).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(focusable);
        return pop;
    }

    public static void setBackgroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1 is fully opaque and lower values dim the window. Callers must set it back to 1 when
        // the popup closes, since nothing here does.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
