/*
 * Lays out one message row in code: the time on the left, the message filling the rest.
 */
package com.belsalin.iot.iot_library.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One message of a day in the message list: its time and its text.
 */
public class MessageItemDataView extends LinearLayout {
    private final TextView timeTV;
    private final TextView messageTV;

    public MessageItemDataView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 8 dp in pixels: at density 3 that is 24 px at the sides and 12 px above and below.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        timeTV = new TextView(context);
        timeTV.setPadding(0, 0, pad, 0);
        messageTV = new TextView(context);
        addView(timeTV);
        // Zero width with weight 1 gives the message all the width the time text leaves.
        addView(messageTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setMessage(String message) {
        messageTV.setText(message);
    }

    public void setTime(String time) {
        timeTV.setText(time);
    }
}
