/*
 * Extends RecyclerView.ViewHolder with click wiring: setItemClickListen checks the adapter's
 * listener fields and attaches view listeners that pass the holder's current adapter position on
 * to them.
 */
package com.peldelia.recyclerViewComponent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setItemClickListen(final View itemView, final BaseAdapter adapter) {
        // Each view listener is attached only if the matching adapter field is set now; at click
        // time the field is read again, so a replaced listener gets later clicks.
        if (itemView != null && adapter.mItemClickListen != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time and can be RecyclerView.NO_POSITION
                    // while an update is pending.
                    adapter.mItemClickListen.onItemClick(itemView, getAdapterPosition());
                }
            });
        }
        if (itemView != null && adapter.mLongItemClickListen != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    adapter.mLongItemClickListen.onLongItemClick(v, getAdapterPosition());
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
    }
}
