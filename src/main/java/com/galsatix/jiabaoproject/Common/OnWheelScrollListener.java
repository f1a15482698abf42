package com.galsatix.jiabaoproject.Common;

import com.galsatix.jiabaoproject.view.WheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel view is in scrolling, and the onScrollingFinished() method is called when stops.
 * <p>The general calling sequences are:
 * <li> onScrollingStarted()
 * <li> onScrollingFinished()
 * OR 
 * <li> onScrollingStarted()
 * <li> onChanged()
 * <li> onChanged()
 * <li> ...
 * <li> onScrollingFinished()
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
