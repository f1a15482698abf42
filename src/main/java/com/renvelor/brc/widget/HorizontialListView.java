/*
 * Keeps its misspelt name for a platform Gallery, which scrolls sideways and centres its selected
 * item. Only the constructor with attributes, the one layout inflation uses, is given.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A list that lays its items out in one row and scrolls sideways.
 */
public class HorizontialListView extends Gallery {

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
