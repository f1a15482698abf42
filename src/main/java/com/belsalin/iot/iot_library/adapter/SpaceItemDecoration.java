/*
 * Gives each RecyclerView item a fixed gap of mSpace pixels on its right edge only, which suits
 * items laid out side by side.
 */
package com.belsalin.iot.iot_library.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 在RecycleView的ItemView之间添加一些间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    /**
     * 重写该方法，为ItemView设置间隔
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        // Every edge is set explicitly, so no offset left over in the reused Rect carries through;
        // the top, bottom and left edges get none.
        outRect.right = mSpace;
        outRect.bottom = 0;
        outRect.top = 0;
        outRect.left = 0;
    }
}
