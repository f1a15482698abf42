/*
 * Lays the items out like a horizontal LinearLayoutManager. After every layout pass and every
 * scroll, it rescales and refades each child by its distance from the list's middle. Scale and
 * alpha are drawing properties only, so item positions and the scroll range stay as the base class
 * computes them.
 */
package com.renvelor.brc.widget.Gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal carousel: items shrink and fade with their distance from the centre (counted in half
 * item widths plus itemSpace dp), and only maxVisibleItemCount of them around the centre are shown.
 */
public class CarouselLayoutManager extends ViewPagerLayoutManager {
    private final int mItemSpace;
    private int mMaxVisibleItemCount = Integer.MAX_VALUE;

    public CarouselLayoutManager(Context context, int itemSpace) {
        super(context, HORIZONTAL);
        // itemSpace comes in dp and is converted to pixels once, here.
        mItemSpace = (int) (itemSpace * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxVisibleItemCount(int count) {
        mMaxVisibleItemCount = count;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after the base layout so the children's final positions are measured; the same
        // happens after each scroll, or items would keep their old sizes while moving.
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The distance is counted in units of half the child's width plus mItemSpace. For a
            // list 1000 wide, a child 200 wide centred at 800 and mItemSpace 20: distance is
            // 300/120 = 2.5, scale is max(0.6, 0.625) = 0.625 and alpha is max(0.3, 0.5) = 0.5.
            // Math.max(1, ...) keeps the divisor nonzero.
            float distance = Math.abs(childCenter - center) / Math.max(1, mItemSpace + child.getWidth() / 2f);
            float scale = Math.max(0.6f, 1f - 0.15f * distance);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // With a maximum of 5, children farther than 2.5 units are fully transparent. With the
            // default Integer.MAX_VALUE, none are hidden.
            child.setAlpha(distance > mMaxVisibleItemCount / 2f ? 0f : Math.max(0.3f, 1f - 0.2f * distance));
        }
    }
}
