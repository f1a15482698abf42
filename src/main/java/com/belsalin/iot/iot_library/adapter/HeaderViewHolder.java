/*
 * Minimal RecyclerView holder that only wraps a header item view and binds no data.
 */
package com.belsalin.iot.iot_library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
