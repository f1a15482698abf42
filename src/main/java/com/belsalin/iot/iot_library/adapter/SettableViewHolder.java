/*
 * Base ViewHolder whose subclasses fill themselves from an untyped data object plus an index and a
 * sub-index; its package-private constructor limits subclasses to this package.
 */
package com.belsalin.iot.iot_library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SettableViewHolder extends RecyclerView.ViewHolder {

    SettableViewHolder(final View itemView) {
        super(itemView);
    }

    public abstract void setData(Object data, int index, int subIndex);
}
