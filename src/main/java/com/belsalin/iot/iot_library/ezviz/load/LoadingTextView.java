/*
 * Adds nothing to TextView; with only the XML constructor it is inflated from layouts, not built
 * from a bare context.
 */
package com.belsalin.iot.iot_library.ezviz.load;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text over the live view telling how far loading the stream has got ("35%").
 */
public class LoadingTextView extends TextView {
    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
