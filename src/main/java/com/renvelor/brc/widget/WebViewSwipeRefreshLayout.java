/*
 * Swipe-to-refresh layout whose pull gesture can be switched off from code at runtime.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WebViewSwipeRefreshLayout extends SwipeRefreshLayout {
    public boolean canScroll;

    public WebViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While true, touches are never intercepted, so the child gets every gesture.
        if (this.canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
