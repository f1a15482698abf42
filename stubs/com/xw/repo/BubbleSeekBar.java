// Stand-in for com.xw.repo.BubbleSeekBar (BubbleSeekBar library): the platform SeekBar, whose
// setMin, setMax, setProgress and getProgress the callers use.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A plain SeekBar here; the library's BubbleSeekBar is its own View that draws a bubble.
 */
public class BubbleSeekBar extends SeekBar {

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
