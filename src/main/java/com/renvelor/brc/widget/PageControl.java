/*
 * Draws page dots for a pager. setPageSize rebuilds one 6 dp view per page, each with half a dot's
 * margin on both sides. selectPage gives each dot a fresh oval background: white for the current
 * page, grey for the rest. AutoScrollViewPager calls selectPage on every page change.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.renvelor.brc.util.AppUtils;

/**
 * A row of dots in the given layout, one per page, the current page's dot lit.
 */
public class PageControl {
    private final Context mContext;
    private final LinearLayout mLayout;
    private int mCurrent;

    public PageControl(Context context, LinearLayout layout, int pageSize) {
        mContext = context;
        mLayout = layout;
        setPageSize(pageSize);
    }

    /** Makes one dot per page and lights the first. */
    public void setPageSize(int pageSize) {
        mLayout.removeAllViews();
        int size = AppUtils.dip2px(mContext, 6);
        for (int i = 0; i < pageSize; i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            mLayout.addView(dot, lp);
        }
        mCurrent = 0;
        // Rebuilding always lights the first dot again, whichever page was current before.
        selectPage(0);
    }

    public void selectPage(int page) {
        int count = mLayout.getChildCount();
        // With no dots there is nothing to colour, and this guard also keeps the modulo below from
        // dividing by zero.
        if (count == 0) {
            return;
        }
        // The modulo wraps positions past the last dot: position 7 with 5 dots lights dot 2.
        mCurrent = page % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == mCurrent ? Color.WHITE : Color.parseColor("#80999999"));
            mLayout.getChildAt(i).setBackground(dot);
        }
    }
}
