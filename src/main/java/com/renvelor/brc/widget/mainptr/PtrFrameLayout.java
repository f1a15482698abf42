/*
 * Moves a header and one content child down by mOffset as the finger pulls, with onLayout placing
 * the header just above the content. dispatchTouchEvent decides when a gesture becomes a pull,
 * feeds the finger's movement through moveTo, and on release either starts a refresh or animates
 * back; animateTo drives the same moveTo. moveTo passes every offset to the PtrUIHandlers, while
 * startRefresh and refreshComplete bracket a refresh, and the PtrHandler hears only its start.
 */
package com.renvelor.brc.widget.mainptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: a header above one content view. Pulling the content down (when the
 * PtrHandler allows it) shows the header; letting go past the refresh height starts a refresh,
 * which ends with refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {
    private View mHeaderView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    /**
     * The finger's distance divided by this value gives the content's movement: 34 px of finger
     * moves the content 20 px.
     */
    private float mResistance = 1.7f;
    /**
     * Refresh threshold as a multiple of the header height: a 100 px header needs an offset of 120
     * px.
     */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * Milliseconds for the return after release and for autoRefresh's opening;
     * mDurationToCloseHeader is used after refreshComplete instead.
     */
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mOffset;
    private float mDownX, mDownY, mLastY;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /** True: the refresh starts as soon as the pull passes the refresh height, not on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header and starts a refresh, as if the user had pulled. */
    public void autoRefresh() {
        post(() -> {
            if (!mRefreshing) {
                // headerHeight() reads the measured height, which is 0 before the first measure;
                // posting moves the opening onto the view's message queue.
                animateTo(headerHeight(), mDurationToClose);
                startRefresh();
            }
        });
    }

    /** Ends the refresh: the header closes. */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        // Cleared before the handlers run so they see isRefreshing() as false; the close
        // animation's final offset of 0 then triggers onUIReset.
        mRefreshing = false;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        animateTo(0, mDurationToCloseHeader);
    }

    private void startRefresh() {
        mRefreshing = true;
        // UI handlers learn of the refresh before the PtrHandler starts loading.
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            // The content is the first child that is not the header; with only a header this gives
            // null, which the pull checks must accept.
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Whether this gesture may become a pull; subclasses keep gestures for their child views. */
    protected boolean canPull() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = mLastY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                float pulled = e.getY() - mDownY;
                // A pull starts only when the finger has moved down past the touch slop from
                // ACTION_DOWN, and further down than sideways, with no refresh running and with
                // both canPull() and the PtrHandler agreeing; without a PtrHandler no pull ever
                // starts.
                if (!mDragging && !mRefreshing && pulled > mTouchSlop && pulled > Math.abs(e.getX() - mDownX)
                        && canPull() && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, content(), mHeaderView)) {
                    mDragging = true;
                    // Children already got this gesture's earlier events, so a cancel copy ends
                    // their handling before the frame takes over the moves.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // The offset never goes below 0, so pushing back up stops at the resting
                    // position.
                    moveTo(Math.max(0, mOffset + dy / mResistance));
                    // With pull-to-refresh on, crossing the threshold during the drag starts the
                    // refresh; mRefreshing keeps it from starting twice.
                    if (mPullToRefresh && !mRefreshing && mOffset >= headerHeight() * mRatioOfHeaderHeightToRefresh) {
                        startRefresh();
                    }
                    // Moves of an active pull are consumed here and never reach the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (!mRefreshing && mOffset >= headerHeight() * mRatioOfHeaderHeightToRefresh) {
                        startRefresh();
                    }
                    // A running refresh keeps the header fully shown when mKeepHeaderWhenRefresh
                    // is set; otherwise, or when no refresh is running, the content returns to 0.
                    animateTo(mRefreshing && mKeepHeaderWhenRefresh ? headerHeight() : 0, mDurationToClose);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void animateTo(int to, int duration) {
        if (mAnimator != null) {
            // Cancels any running animation so two never write mOffset at once; the new one starts
            // from the current offset.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, to).setDuration(duration);
        mAnimator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void moveTo(float offset) {
        mOffset = offset;
        // onLayout reads mOffset, so each change needs a new layout pass.
        requestLayout();
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, (int) offset, headerHeight());
        }
        // Reset fires only when the offset is exactly 0 outside a refresh, such as at the last
        // frame of a close animation or when a drag is pushed back to the top.
        if (offset == 0 && !mRefreshing) {
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // measureChildWithMargins casts to MarginLayoutParams, which the LayoutParams
            // overrides below guarantee.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            width = Math.max(width, child.getMeasuredWidth());
            // The header is left out of the height, so it stays above the content instead of
            // enlarging the frame.
            if (child != mHeaderView) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children shift by mOffset; at 0 the header's bottom meets the content's top at the
        // padding edge, so the header sits above the visible area.
        int top = getPaddingTop() + (int) mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft();
            if (child == mHeaderView) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
