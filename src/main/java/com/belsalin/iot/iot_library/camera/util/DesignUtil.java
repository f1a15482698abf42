/*
 * Hooks a refresh layout into a CoordinatorLayout. When the checked view is one, nested scrolling
 * on the kernel's RefreshLayout is turned off, and each AppBarLayout child reports its offset
 * changes to the listener. Any Throwable raised during this is swallowed, so the caller never sees
 * an error from the check.
 */
package com.belsalin.iot.iot_library.camera.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.iot.iot_library.camera.listener.CoordinatorLayoutListener;
import com.belsalin.iot.iot_library.camera.view.RefreshKernel;
import com.belsalin.iot.iot_library.camera.view.RefreshLayout;

public class DesignUtil {

    public static void checkCoordinatorLayout(View view, RefreshKernel kernel, CoordinatorLayoutListener listener) {
        try {
            if (view instanceof CoordinatorLayout)
            {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) view,kernel.getRefreshLayout(),listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup coordinator, final RefreshLayout refreshLayout, final CoordinatorLayoutListener listener)
    {
        for (int i = coordinator.getChildCount() - 1; i >= 0; i--) {
            View child = coordinator.getChildAt(i);
            if (child instanceof AppBarLayout)
            {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset is 0 when the bar is fully expanded and falls to minus
                        // its scroll range when fully collapsed. With a range of 200, an offset of
                        // -200 gives 200 + -200 = 0, which counts as collapsed, and that is passed
                        // as true only when load-more is enabled.
                        listener.onCoordinatorUpdate(verticalOffset >= 0, refreshLayout.isEnableLoadMore() && (appBarLayout.getTotalScrollRange() + verticalOffset) <= 0);
                    }
                });
            }
        }
    }
}
