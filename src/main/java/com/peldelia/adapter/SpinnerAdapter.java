/*
 * Only forwards its constructor to the library SpinnerAdapter, so row layout and behaviour come
 * entirely from that parent class.
 */
package com.peldelia.adapter;

import android.content.Context;

/**
 * The string list of SpinnerDialogUtil's dialog; the same adapter as the IoT library's.
 */
public class SpinnerAdapter extends com.belsalin.iot.iot_library.adapter.cat.SpinnerAdapter {
    public SpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
    }
}
