/*
 * Base for scrolling screens. initSuccessView supplies a scroll view with an inner frame,
 * setCustomView fills that frame with the subclass layout, and setBackgroundColor tints the scroll
 * view.
 */
package com.galsatix.jiabaoproject.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.renvelor.brc.R;

/**
 * 滚动Activity的基类
 */
public abstract class BaseScrollFragmentActivity extends BaseFragmentActivity {

    protected ScrollView scrollView;

    protected FrameLayout flContent;

    @Override
    protected View initSuccessView(Bundle savedInstanceState) {
        View mContentView = View.inflate(this, R.layout.activity_base_scrollview,
                null);
        flContent = (FrameLayout) mContentView.findViewById(R.id.fl_content);
        // This id comes from a different R class than the layout, so it must exist in
        // activity_base_scrollview, or scrollView is null.
        scrollView = (ScrollView) mContentView.findViewById(com.ghy.ui.R.id.scrollView);
        return mContentView;
    }

    protected View mContentView;

    /**
     * Must run after onCreate has called initSuccessView; the -1 values are MATCH_PARENT for both
     * sizes.
     */
    protected void setCustomView(int layoutId) {
        mContentView = View.inflate(this, layoutId, null);
        flContent.addView(mContentView, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Needs scrollView to be found, so it works only after initSuccessView has run.
     */
    protected void setBackgroundColor(int color) {
        scrollView.setBackgroundColor(color);
    }
}
