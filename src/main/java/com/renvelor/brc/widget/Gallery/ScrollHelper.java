/*
 * Smoothly scrolls a RecyclerView by the pixel offset that its ViewPagerLayoutManager reports for
 * a target position. smoothScrollToTargetView turns a child view into its layout position and
 * hands off to smoothScrollToPosition. That method converts the position into a distance and
 * scrolls along the manager's orientation only.
 */
package com.renvelor.brc.widget.Gallery;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Asks the layout manager how far the target position is, then scrolls that many pixels on the
     * axis it lays out along, leaving the other axis at 0.
     */
    static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position){
        if (PatchProxy.proxy(new Object[]{recyclerView, layoutManager, new Integer(position)}, null, changeQuickRedirect, true, 7706, new Class[]{RecyclerView.class, ViewPagerLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int moveDistance = layoutManager.getOffsetToPosition(position);
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            recyclerView.smoothScrollBy(0, moveDistance);

        } else {

            recyclerView.smoothScrollBy(moveDistance, 0);
        }

    }

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        if (PatchProxy.proxy(new Object[]{recyclerView, targetView}, null, changeQuickRedirect, true, 7707, new Class[]{RecyclerView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager cannot report offsets, so the call does nothing.
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;
        // The view's layout position, not an adapter position, is used so the offset matches what
        // the manager has laid out.
        int targetPosition = viewPagerLayoutManager.getLayoutPositionOfView(targetView);
        smoothScrollToPosition(recyclerView, viewPagerLayoutManager, targetPosition);
    }
}
