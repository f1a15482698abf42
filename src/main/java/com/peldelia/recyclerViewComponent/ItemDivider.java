/*
 * Pads every cell by the same amount on all four sides.
 */
package com.peldelia.recyclerViewComponent;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a small gap around every cell of a grid RecyclerView, so the tiles stand apart.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    private final int gap;

    public ItemDivider(Context context) {
        // 2 dp converted to pixels and truncated, so density 2.75 gives 5.5 and then 5 px. Two
        // neighbouring cells therefore sit twice that apart.
        gap = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gap, gap, gap, gap);
    }
}
