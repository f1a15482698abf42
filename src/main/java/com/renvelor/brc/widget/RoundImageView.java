/*
 * Second name in this package for the community module's circular image view, separate from
 * CircleImageView here. Its constructors forward unchanged.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A picture (head, icon) shown in a circle; the clipping is the community module's CircleImageView.
 */
public class RoundImageView extends com.belsalin.community.view.CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
