/*
 * Horizontal or vertical linear layout without reversal. Adds the scroll distance that brings an
 * item to the middle of the list, for callers that centre items themselves.
 */
package com.renvelor.brc.widget.Gallery;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/** Linear layout manager of pager-like lists, which scroll an item to the middle of the list. */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /** Pixels to scroll so that the item at position sits in the middle of the list. */
    public int getOffsetToPosition(int position) {
        // A positive result means the item lies right of or below the middle, so scrolling by that
        // amount centres it.
        boolean horizontal = getOrientation() == HORIZONTAL;
        float middle = (horizontal ? getWidth() : getHeight()) / 2f;
        View view = findViewByPosition(position);
        if (view != null) {
            float center = horizontal ? (getDecoratedLeft(view) + getDecoratedRight(view)) / 2f
                    : (getDecoratedTop(view) + getDecoratedBottom(view)) / 2f;
            return (int) (center - middle);
        }
        // When the item is not laid out, its place is estimated from the first child, assuming
        // every item is as large as that child. Example: first child at position 3, centred at
        // 150, middle 500, size 200, target 7 gives (150 - 500) + 4 * 200 = 450.
        View first = getChildCount() == 0 ? null : getChildAt(0);
        if (first == null) {
            // With no children there is nothing to measure from, so the result is 0.
            return 0;
        }
        int size = horizontal ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        float firstCenter = horizontal ? (getDecoratedLeft(first) + getDecoratedRight(first)) / 2f
                : (getDecoratedTop(first) + getDecoratedBottom(first)) / 2f;
        return (int) (firstCenter - middle) + (position - getPosition(first)) * size;
    }

    public int getLayoutPositionOfView(View view) {
        return getPosition(view);
    }
}
