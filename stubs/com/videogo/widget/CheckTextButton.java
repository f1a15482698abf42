// Stand-in for com.videogo.widget.CheckTextButton of the EZVIZ open SDK (not served here): a text button with a checked state.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CheckTextButton extends CheckedTextView {

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
