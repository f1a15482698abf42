/*
 * ListView carrying a SlideBar made at construction with this list. The list forwards the adapter,
 * its size, drawing and touches to the bar. Touches the bar claims never reach the list.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with a letter index strip (SlideBar) on its right edge; the adapter gives the letters
 * through SectionIndexer.
 */
public class SlideBarListView extends ListView {
    private SlideBar mSlideBar;

    public SlideBarListView(Context context) {
        this(context, null);
    }

    public SlideBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlideBar = new SlideBar(context, this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // ListView's own constructor can call setAdapter, with entries from XML, before mSlideBar
        // is assigned, so it is checked here.
        if (mSlideBar != null) {
            mSlideBar.setAdapter(adapter);
            // Passes the current size along with the new adapter, without waiting for a size
            // change.
            mSlideBar.onSizeChanged(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSlideBar.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the list, so the bar shows on top of the rows.
        mSlideBar.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch the bar takes is not passed on, so the list does not scroll under it. Both
        // branches redraw so the bar reflects the touch.
        if (mSlideBar.onTouchEvent(ev)) {
            invalidate();
            return true;
        }
        invalidate();
        return super.onTouchEvent(ev);
    }
}
