/*
 * Gives this widget package its own name for the community module's circular image view. Both
 * constructors pass straight to the parent and add nothing.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A picture (head, icon) shown in a circle; the clipping is the community module's CircleImageView.
 */
public class CircleImageView extends com.belsalin.community.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
