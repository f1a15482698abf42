/*
 * Builds its content in the constructor: a vertical, centred LinearLayout with a spinning
 * ProgressBar above an empty TextView, styled by the theme passed in. setWaitText only changes
 * that TextView, so it can be called before or after show.
 */
package com.belsalin.iot.iot_library.ezviz.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog: a spinner with an optional line of text.
 */
public class WaitDialog extends Dialog {
    private final TextView waitText;

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // The text view starts empty, so only the spinner shows until setWaitText is called.
        waitText = new TextView(context);
        layout.addView(waitText);
        setContentView(layout);
    }

    /**
     * Shows the text under the spinner; null shows none.
     */
    public void setWaitText(String text) {
        waitText.setText(text);
    }
}
