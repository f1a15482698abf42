package com.peldelia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable, pannable image of a captured doorbell picture (pinch, double tap, drag).
 */
public class TouchImageView extends com.ortiz.touchview.TouchImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
