/*
 * Draws a five-row window of adapter rows centred on currentItem, with two lines framing the
 * middle row. The row views live in a LinearLayout that is never attached to a window; onDraw
 * rebuilds, measures, lays out and draws it by hand on every draw. onTouchEvent turns drags into
 * whole-row steps that move currentItem through setCurrentItem, which wraps in cyclic mode and
 * clamps otherwise.
 */
package com.galsatix.jiabaoproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** A vertical wheel: shows the adapter's item views around the current item, dragged to change it. */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private float lastY;
    /**
     * Drag distance not yet turned into a row step; positive means the finger moved up.
     */
    private float dragged;
    private final LinearLayout itemsLayout;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        // Re-applies the wrap or clamp for the new adapter's count; with no adapter or no items,
        // currentItem keeps its value.
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // Cyclic mode wraps negatives too: index -1 with 12 items gives ((-1 % 12) + 12) % 12 =
        // 11. Otherwise 15 with 12 items clamps to 11.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    /** Fills the items layout with the rows around the current item; empty rows pad the ends. */
    private void buildItems() {
        itemsLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // VISIBLE_ITEMS / 2 is 2, so the rows are currentItem-2 to currentItem+2; rows past either
        // end in non-cyclic mode get an empty item.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
            // No convert view is passed, so every draw asks the adapter for fresh row views.
            itemsLayout.addView(index >= 0 && index < count ? adapter.getItem(index, null, itemsLayout)
                    : adapter.getEmptyItem(null, itemsLayout));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The layout is placed at 0,0; onDraw shifts the canvas to centre it.
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
    }

    private int itemHeight() {
        // At least 1, even before the first draw, so the division in onTouchEvent never divides by
        // zero.
        return itemsLayout.getChildCount() > 0 ? Math.max(1, itemsLayout.getChildAt(0).getHeight()) : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = 0;
        if (adapter != null) {
            View row = adapter.getEmptyItem(null, itemsLayout);
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The height is five times an empty row, then fitted to the parent's spec by
            // resolveSize.
            height = row.getMeasuredHeight() * VISIBLE_ITEMS;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        buildItems();
        int h = itemHeight();
        // Centres the rows vertically: a 300 px view with 250 px of rows gives a top of 25.
        float top = (getHeight() - itemsLayout.getHeight()) / 2f;
        canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - h / 2f, getWidth(), center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, getWidth(), center + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Returning true on down is what makes the view receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero: with 40 px rows, 95 px gives 2 steps with 15 px
                // carried over, and -95 gives -2 with -15.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
