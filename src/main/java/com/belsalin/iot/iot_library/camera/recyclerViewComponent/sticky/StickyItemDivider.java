/*
 * Gives each RecyclerView item a divider gap of one density-independent pixel below it and, except
 * at every third position, one to its right, so a group of three has gaps only between its cells.
 */
package com.belsalin.iot.iot_library.camera.recyclerViewComponent.sticky;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;

public class StickyItemDivider extends RecyclerView.ItemDecoration {
    private int mTitleHeight;
    private int mLineHeight;
    private Paint mPaint;
    public StickyItemDivider() {
        mTitleHeight = DensityUtil.dip2px(JiaBaoUtils.getAppInstance(), 35.0f);
        mLineHeight = DensityUtil.dip2px(JiaBaoUtils.getAppInstance(), 1.0f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mTitleHeight * 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        Rect rect = new Rect();
        // Positions are zero-based, so 2, 5, 8 and so on end a group of three and get no right
        // gap, while position 4 gets mLineHeight.
        if ((position + 1) % 3 == 0) {
            rect.right = 0;
        } else {
            rect.right = mLineHeight;
        }
        rect.bottom = mLineHeight;
        outRect.set(rect);
    }
}
