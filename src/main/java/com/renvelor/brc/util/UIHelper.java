/*
 * Builds progress dialogs and shows toasts, with ToastMessage as the short-toast shortcut.
 */
package com.renvelor.brc.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Progress dialogs and toasts.
 */
public class UIHelper {

    /** A spinning progress dialog, not yet shown (AQuery's progress() shows and dismisses it). */
    public static ProgressDialog createProgressDialog(Context context, String title, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // When cancelable is false, the back key cannot close the dialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void showToast(Context context, String msg, boolean longTime) {
        // longTime picks the long duration; false gives the short one.
        Toast.makeText(context, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ToastMessage(Context context, String msg) {
        showToast(context, msg, false);
    }
}
