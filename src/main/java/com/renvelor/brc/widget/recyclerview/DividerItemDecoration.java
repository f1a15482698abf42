/*
 * Adds nothing of its own and passes the context and orientation to the support library's
 * DividerItemDecoration.
 */
package com.renvelor.brc.widget.recyclerview;

import android.content.Context;

/**
 * Thin line between the rows of a RecyclerView (orientation 1 = vertical list).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
