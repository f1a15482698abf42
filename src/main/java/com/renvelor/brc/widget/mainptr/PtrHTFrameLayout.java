/*
 * Records on ACTION_DOWN whether the touch falls inside any registered view's global visible rect.
 * On later moves it marks the gesture horizontal once the sideways distance passes both the touch
 * slop and the vertical distance. canPull() then returns false, so the parent's dispatch never
 * turns that gesture into a pull.
 */
package com.renvelor.brc.widget.mainptr;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * PtrFrameLayout that leaves horizontal swipes to the given views (banners, carousels): a gesture
 * that starts on one of them and first moves sideways never turns into a pull.
 */
public class PtrHTFrameLayout extends PtrFrameLayout {
    private final List<View> mViews = new ArrayList<>();
    private boolean mInView;
    private boolean mHorizontal;
    private float mStartX, mStartY;
    private final int mSlop;

    public PtrHTFrameLayout(Context context) {
        this(context, null);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setView(View view) {
        // Views build up across calls; null or hidden entries are skipped when a touch starts.
        mViews.add(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartX = e.getRawX();
            mStartY = e.getRawY();
            mHorizontal = false;
            mInView = false;
            Rect r = new Rect();
            for (View v : mViews) {
                if (v != null && v.isShown() && v.getGlobalVisibleRect(r) && r.contains((int) mStartX, (int) mStartY)) {
                    mInView = true;
                }
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mInView && !mHorizontal) {
            float dx = Math.abs(e.getRawX() - mStartX);
            mHorizontal = dx > mSlop && dx > Math.abs(e.getRawY() - mStartY);
        }
        // The flag is updated before the parent's dispatch, so the pull check for the same move
        // already sees it.
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected boolean canPull() {
        return !mHorizontal;
    }
}
