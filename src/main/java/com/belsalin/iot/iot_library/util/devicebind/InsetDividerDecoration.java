/*
 * Draws a thin rectangle below the rows of a RecyclerView as a divider.
 */
package com.belsalin.iot.iot_library.util.devicebind;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider line under each row but the last, inset from the left by the given margin.
 */
public class InsetDividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final int inset;
    private final Paint paint = new Paint();

    public InsetDividerDecoration(int height, int inset, int color) {
        this.height = height;
        this.inset = inset;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the last included, gets height pixels of space below it for the line.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With paddingLeft 0, inset 16 and width 360, each line spans x from 16 to 360.
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        // The final attached child is skipped, so the bottom row on screen has the space but no
        // line.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
