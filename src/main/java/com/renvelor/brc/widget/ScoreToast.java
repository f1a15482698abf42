/*
 * Wraps a platform Toast. MakeText picks LENGTH_LONG or LENGTH_SHORT from the flag, and nothing
 * appears until show() is called.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast that tells the user the points a push message gave them.
 */
public class ScoreToast {

    private final Toast toast;

    private ScoreToast(Toast toast) {
        this.toast = toast;
    }

    public static ScoreToast MakeText(Context context, String text, boolean longTime) {
        return new ScoreToast(Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    public void show() {
        toast.show();
    }
}
