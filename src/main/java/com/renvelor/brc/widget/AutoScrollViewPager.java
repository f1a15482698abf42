/*
 * Moves a ViewPager on by itself: the posted runnable mNext advances one page and then, while
 * mAutoScroll is set, posts itself again after mInterval, so only one timer ever runs through
 * mHandler. Touches cancel the pending step and restart a full interval once the finger lifts.
 * Detaching drops the pending step but keeps mAutoScroll, so attaching again resumes. The
 * constructor swaps ViewPager's private scroller, through reflection, for FactorScroller, which
 * stretches every page animation by mDurationFactor. A page-change listener forwards each selected
 * position to the optional PageControl.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager (banners) that moves to the next page every interval; with cycle on it goes from the
 * last page back to the first. A touch pauses it. The page dots of a PageControl follow the page.
 */
public class AutoScrollViewPager extends ViewPager {
    private long mInterval = 3000;
    private boolean mCycle = true;
    private boolean mAutoScroll;
    private double mDurationFactor = 1;
    private PageControl mPageControl;
    /**
     * Bound to the main looper, so mNext and the page changes it makes always run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, but the timer keeps running while
            // mAutoScroll is set. With 3 pages on page 2, next is 3, which is at least the count,
            // so cycle jumps to page 0 without animation. Without cycle the pager stays on the
            // last page.
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    if (mCycle) {
                        setCurrentItem(0, false);
                    }
                } else {
                    setCurrentItem(next, true);
                }
            }
            if (mAutoScroll) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // If either reflected field is missing or cannot be set, the stack trace is printed
            // and the default scroller stays, so setScrollDurationFactor then has no effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            field.setAccessible(true);
            interpolator.setAccessible(true);
            // The new scroller reuses ViewPager's own static interpolator, so only the duration of
            // the animation changes, not its curve.
            field.set(this, new FactorScroller(context, (Interpolator) interpolator.get(null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPageControl != null) {
                    mPageControl.selectPage(position);
                }
            }
        });
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    /** Page changes take factor times as long as a normal swipe. */
    public void setScrollDurationFactor(double factor) {
        mDurationFactor = factor;
    }

    public void setPageControl(PageControl pageControl) {
        mPageControl = pageControl;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first means calling start twice still leaves exactly one pending step, and the
        // first step waits a full interval.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoScroll) {
            // Every touch event cancels the pending step, and only ACTION_UP or ACTION_CANCEL
            // posts a new one. A held finger therefore stops the pager, and the next page comes
            // one interval after the lift.
            mHandler.removeCallbacks(mNext);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mHandler.postDelayed(mNext, mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            // Re-posts the step that onDetachedFromWindow removed, when auto scroll was on before
            // the view left the window.
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private class FactorScroller extends Scroller {
        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is scaled by mDurationFactor; with a factor of 2 a 250 ms
            // scroll takes 500 ms. The int cast drops any fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mDurationFactor));
        }
    }
}
