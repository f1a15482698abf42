package com.peldelia.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message pushed by the gateway (alarm, door, event or peephole record) over the current
 * screen.
 */
public class Util {
    public void showTips(Activity activity, String title, String tips) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(tips)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
