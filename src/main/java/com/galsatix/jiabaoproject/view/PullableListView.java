/*
 * Tells PullToRefreshLayout when the list rests at its top or bottom edge; an empty list counts as
 * both.
 */
package com.galsatix.jiabaoproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.galsatix.jiabaoproject.Common.Pullable;

/** A ListView that can be pulled down at its top and pulled up at its end. */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // At the top only when the first row is position 0 and is not scrolled partly out above
        // the view.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        // Child index of the last visible row, because getChildAt counts visible children: first
        // position 10 and last 14 give child 4.
        int last = getLastVisiblePosition() - getFirstVisiblePosition();
        return getLastVisiblePosition() == getCount() - 1 && getChildAt(last) != null
                && getChildAt(last).getBottom() <= getMeasuredHeight();
    }
}
