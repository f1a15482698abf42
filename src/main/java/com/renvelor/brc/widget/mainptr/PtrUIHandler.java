/*
 * Receives PtrFrameLayout's callbacks: onUIReset when the offset returns to 0 outside a refresh,
 * the begin and complete calls that bracket a refresh, and every offset change.
 */
package com.renvelor.brc.widget.mainptr;

/** A header that follows the pull: position changes and the refresh states. */
public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    /** offset: how far the content is pulled down, in pixels; headerHeight: the header's height. */
    void onUIPositionChange(PtrFrameLayout frame, int offset, int headerHeight);
}
