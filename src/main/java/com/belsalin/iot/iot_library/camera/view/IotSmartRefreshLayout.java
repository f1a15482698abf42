/*
 * Extends SmartRefreshLayout with only the two-argument constructor, so it is built from layout
 * XML and adds no behavior of its own.
 */
package com.belsalin.iot.iot_library.camera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldelia.widget.smartRefreshLayout.SmartRefreshLayout;

/**
 * The library's pull-to-refresh / load-more list container (the gateway part's SmartRefreshLayout).
 */
public class IotSmartRefreshLayout extends SmartRefreshLayout {
    public IotSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
