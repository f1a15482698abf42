// Stand-in for com.aliyun.iot.link.ui.component.simpleLoadview.LinkSimpleLoadView of the Aliyun IoT Living SDK
// (not served here): a spinner with a tip text, shown while loading.
package com.aliyun.iot.link.ui.component.simpleLoadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LinkSimpleLoadView extends LinearLayout {

    private final TextView tip;

    public LinkSimpleLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        tip = new TextView(context);
        addView(tip);
    }

    /** Placement hints for the spinner and the tip; this view always centres both. */
    public void setLoadViewLoacation(float fraction) {
    }

    public void setTipViewLoacation(float fraction) {
    }

    public void showLoading(String text) {
        tip.setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
