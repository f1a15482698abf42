package com.peldelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renvelor.brc.R;

/**
 * Swipe-menu list with pull-to-refresh: pulling down at the top of the list by more than the
 * header height asks the listener to refresh; the header shows until stopRefresh().
 */
public class XListView extends SwipeMenuListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private IXListViewListener listener;
    private boolean refreshing;
    private boolean pullLoadEnable;
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setHeight(0);
        addHeaderView(header, null, false);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int trigger = (int) (60 * getResources().getDisplayMetrics().density);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && downY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() > downY) {
                    header.setText(ev.getY() - downY > trigger ? R.string.release_to_refresh : R.string.pull_to_refresh);
                    header.setHeight((int) Math.min(ev.getY() - downY, 2 * trigger));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && header.getHeight() > trigger && listener != null) {
                    refreshing = true;
                    header.setText(R.string.refreshing);
                    header.setHeight(trigger);
                    listener.onRefresh();
                } else if (!refreshing) {
                    header.setHeight(0);
                }
                if (pullLoadEnable && listener != null && getLastVisiblePosition() == getCount() - 1 && ev.getY() < downY) {
                    listener.onLoadMore();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
