/*
 * Holder for a title row. setData ignores its arguments, so the row keeps its inflated layout.
 */
package com.belsalin.iot.iot_library.adapter;

import android.view.View;

public class LocalDeviceTitleViewHolder extends SettableViewHolder {
    public LocalDeviceTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data, int b, int c) {
    }
}
