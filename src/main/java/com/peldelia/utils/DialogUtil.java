/*
 * Builds the dialog in code with two NumberPickers side by side. OK hands both values to the
 * callback; cancel closes the dialog without calling back.
 */
package com.peldelia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** The delay picker of scenes, timers, linkages and zones: minutes and seconds. */
public class DialogUtil {

    /**
     * Called only from the OK button, on the UI thread.
     */
    public interface OnCallBackSelect {
        void getSelect(Integer minutes, Integer seconds);
    }

    public static void showDelayChoiceDialog(Context context, final OnCallBackSelect callBack) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker minutes = new NumberPicker(context);
        final NumberPicker seconds = new NumberPicker(context);
        // The minimum stays at the default 0, so each picker runs from 0 to 59.
        minutes.setMaxValue(59);
        seconds.setMaxValue(59);
        // Zero width with weight 1 gives each picker half the row. The same params object serves
        // both pickers.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(minutes, lp);
        layout.addView(seconds, lp);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are read at click time, so they are whatever the user last
                        // scrolled to; 2 and 30 mean a delay of 2 minutes 30 seconds.
                        callBack.getSelect(minutes.getValue(), seconds.getValue());
                    }
                })
                .show();
    }
}
