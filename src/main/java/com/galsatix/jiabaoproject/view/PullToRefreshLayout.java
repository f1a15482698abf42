/*
 * Shifts its first child vertically while the finger drags, but only in a direction the child's
 * Pullable checks allow. dispatchTouchEvent tracks the drag in downY and offset, and moveContent
 * applies the shift. On release the offset is compared with a 60 dp threshold: past it the
 * listener is called, otherwise the child snaps back. The busy flag then lets every touch pass
 * straight through until the owner calls refreshFinish or loadmoreFinish, which clear the shift.
 */
package com.galsatix.jiabaoproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsatix.jiabaoproject.Common.Pullable;

/**
 * Holds one Pullable child. Pulling it down past a threshold asks the listener to refresh, pulling
 * it up at its end asks for more; the child stays shifted until refreshFinish/loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {
    private OnRefreshListener listener;
    private boolean layout;
    /**
     * True from the moment a refresh or load is requested until a finish method runs; while true,
     * touches are not intercepted and the child stays shifted.
     */
    private boolean busy;
    private float downY;
    /**
     * Current translation in pixels: positive for a pull down, negative for a pull up, 0 at rest.
     */
    private float offset;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Whether the layout has been laid out once. */
    public boolean isLayout() {
        return layout;
    }

    public void refreshFinish(int refreshResult) {
        moveContent(0);
        busy = false;
    }

    public void loadmoreFinish(int refreshResult) {
        moveContent(0);
        busy = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layout = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (busy || !(content instanceof Pullable)) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The child moves half the finger distance, so a 100 px drag shifts it 50 px.
                float dy = (ev.getY() - downY) / 2;
                if ((dy > 0 && pullable.canPullDown()) || (dy < 0 && pullable.canPullUp())) {
                    // Sent only on the first shifted move, so the child drops its own press or
                    // scroll before this layout takes the gesture over.
                    if (offset == 0) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    moveContent(dy);
                    // The move is consumed here and the child does not see it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset != 0) {
                    // A release after a shift reaches the child as a cancel, so it is not taken as
                    // a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                // At density 2 this is 120 px of offset, which is 240 px of finger travel.
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (listener != null && Math.abs(offset) >= threshold) {
                    busy = true;
                    if (offset > 0) {
                        listener.onRefresh(this);
                    } else {
                        listener.onLoadMore(this);
                    }
                } else {
                    moveContent(0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void moveContent(float y) {
        offset = y;
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(y);
        }
    }
}
