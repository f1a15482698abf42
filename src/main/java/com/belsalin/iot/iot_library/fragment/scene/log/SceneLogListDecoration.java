/*
 * Reserves a header band above each row that the callback marks as first in its group, and draws
 * the callback's date text in it. getItemOffsets adds the space and onDraw paints into it, so both
 * rely on the same isFirstInGroup answer. Sizes are fixed in dp and sp at construction.
 */
package com.belsalin.iot.iot_library.fragment.scene.log;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a date header (e.g. "2024-05-06 星期一") above the first log of each day.
 */
public class SceneLogListDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        String getTimeStr(int position);

        boolean isFirstInGroup(int position);
    }

    private final DecorationCallback callback;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int padding;

    public SceneLogListDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // A band 32 dp high and a 16 dp inset; at density 3.0 that is 96 px and 48 px.
        headerHeight = (int) (32 * density);
        padding = (int) (16 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row being
        // removed, so the callback must accept -1; other rows keep zero offsets.
        if (callback.isFirstInGroup(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (callback.isFirstInGroup(position)) {
                // Centres the text's size in the band above the row: with a 96 px band and 39 px
                // text, the baseline sits (96 - 39) / 2 = 28.5 px above the row's top.
                float baseline = child.getTop() - (headerHeight - textPaint.getTextSize()) / 2;
                c.drawText(callback.getTimeStr(position), parent.getPaddingLeft() + padding, baseline, textPaint);
            }
        }
    }
}
