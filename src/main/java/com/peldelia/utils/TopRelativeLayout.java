package com.peldelia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * Box of the tip shown at the top of the screen (TopUtil): kept below the status bar and slid in
 * from above.
 */
public class TopRelativeLayout extends RelativeLayout {
    public TopRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleHeight(int statusBarHeight) {
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    public void showTips() {
        TranslateAnimation slideIn = new TranslateAnimation(0, 0, -getResources().getDisplayMetrics().heightPixels / 4f, 0);
        slideIn.setDuration(300);
        startAnimation(slideIn);
    }
}
