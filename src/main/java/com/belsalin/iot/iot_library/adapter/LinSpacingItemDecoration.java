/*
 * Adds a bottom gap of R.dimen.divider_height under RecyclerView items and paints that gap in
 * R.color.divider_lin, spanning the area inside the parent's horizontal padding. onDraw reads
 * dividerHeight, which getItemOffsets sets when RecyclerView measures items during layout, before
 * drawing.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsalin.iot.iot_library.R;

public class LinSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint dividerPaint = new Paint();
    private Context mContext;

    public LinSpacingItemDecoration(Context context) {
        this.mContext = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        dividerPaint.setColor(mContext.getResources().getColor(R.color.divider_lin));

        int childSize = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stopping at childSize - 1 skips the last attached child, so no line is painted below it,
        // although its offset still reserves the gap.
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int bottom = child.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.divider_height);
        outRect.bottom = dividerHeight;
    }
}
