/*
 * Adds a rubber-band overscroll to a ListView. Dragging past the top or bottom shifts the content
 * by half the drag, and on release run() animates it back to rest in accelerating steps.
 * onTouchEvent records the drag origin in mLastDownY and the offset in mDistance. run() reads both
 * and clears them, so a new press is captured only once the list has settled.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopMenuListView extends ListView implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A value of 0 means no drag is being tracked.
     */
    private float mLastDownY = 0;
    private int mDistance = 0;
    private int mStep = 10;
    private boolean mPositive = false;

    public PopMenuListView(Context context) {
        super(context);
    }

    public PopMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8033, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press is claimed only when no drag or spring-back is in progress; any other
                // press goes to the ListView.
                if (mLastDownY == 0 && mDistance == 0) {
                    mLastDownY = event.getY();
                    return true;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (mLastDownY != 0) {
                    // A positive distance means the finger moved up. Halving gives the elastic
                    // feel: a 100-pixel drag past the last row moves the content by 50.
                    mDistance = (int) (mLastDownY - event.getY());
                    if ((mDistance < 0 && getFirstVisiblePosition() == 0 && (getChildAt(0) == null || getChildAt(0).getTop() == 0))
                            || (mDistance > 0 && getLastVisiblePosition() == getCount() - 1)) {
                        mDistance /= 2;
                        scrollTo(0, mDistance);
                        return true;
                    }
                }
                // A drag that is not past an edge clears the offset, so ACTION_UP lets the list
                // scroll normally.
                mDistance = 0;

                break;

            case MotionEvent.ACTION_UP:
                if (mDistance != 0) {
                    mStep = 1;
                    // mPositive records which side of zero the offset started on, so run() knows
                    // which crossing ends the animation.
                    mPositive = mDistance < 0 ? false : true;
                    post(this);
                    return true;
                } else {
                    mLastDownY = 0;
                    mDistance = 0;
                }

                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each tick moves the offset toward zero by a step that grows by one. From 50 the offset
        // goes to 49, 47, 44, 40, 35, 29, 22, 14 and 5, then to -5, which ends the animation.
        mDistance += mDistance > 0 ? -mStep : mStep;
        scrollTo(0, mDistance);

        if ((mPositive && mDistance <= 0) || (!mPositive && mDistance >= 0)) {
            scrollTo(0, 0);
            mDistance = 0;
            mLastDownY = 0;
        } else {
            mStep++;
            postDelayed(this, 10);
        }
    }
}
