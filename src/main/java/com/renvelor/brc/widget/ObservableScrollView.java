/*
 * A ScrollView that passes its vertical scroll offset to a listener on every touch event, and
 * keeps polling that offset after the finger lifts, so the listener also hears fling motion until
 * scrolling stops.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 带滚动监听的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {

        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Offset read at the last touch event or poll; the next poll compares against it to tell
     * whether scrolling has stopped.
     */
    private int lastScrollY;
    // 松手后持续轮询滚动位置，直到惯性滚动停止
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int scrollY = getScrollY();

            // Polling goes on only while the offset changes. For example, if the last value was
            // 250 and this poll reads 300, it stores 300 and polls again in 5ms; a poll that reads
            // 300 again sends nothing more.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;

                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }

            // Runs on every poll, so the settled offset is also reported once.
            if (scrollViewListener != null) {
                scrollViewListener.onScroll(scrollY);
            }
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (scrollViewListener != null) {
            lastScrollY = this.getScrollY();
            scrollViewListener.onScroll(lastScrollY);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:

                // The first poll runs 20ms after the finger lifts, and then chains itself until
                // the offset stays the same.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface ScrollViewListener {

        void onScroll(int scrollY);
    }
}
