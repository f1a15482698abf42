/*
 * Item decoration for a three-column grid that leaves a one-dp gap to the right of and below each
 * item, with no right gap on every third item. Sizes are converted from dp with the application
 * context when the decoration is created.
 */
package com.peldelia.recyclerViewComponent.sticky;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvelor.brc.AppContext;
import com.uuzuche.lib_zxing.DisplayUtil;

/**
 * 三列带分隔符
 */
public class StickyItemDivider extends RecyclerView.ItemDecoration {

    private int mTitleHeight = DisplayUtil.dip2px(AppContext.getInstance(), 35);
    private int mLineHeight = DisplayUtil.dip2px(AppContext.getInstance(), 1);
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyItemDivider() {
        mPaint.setStyle(Paint.Style.FILL);
        // The text size is half the title height.
        mPaint.setTextSize(mTitleHeight * 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int pos = params.getViewLayoutPosition();

        // Left and top stay 0. Taking pos % 3 as the column: position 2 gives (2+1) % 3 == 0, so
        // the right gap is 0; position 4 gives 5 % 3 == 2, so it gets mLineHeight.
        Rect offsetRect = new Rect();
        // 每行最后一列右侧不留分隔线
        if ((pos + 1) % 3 == 0) {
            offsetRect.right = 0;
        } else {
            offsetRect.right = mLineHeight;
        }
        offsetRect.bottom = mLineHeight;

        outRect.set(offsetRect);
    }
}
