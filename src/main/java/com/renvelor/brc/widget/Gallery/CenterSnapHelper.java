package com.renvelor.brc.widget.Gallery;

import android.support.v7.widget.LinearSnapHelper;

/** Settles a fling so that the nearest item stops in the middle of the list. */
public class CenterSnapHelper extends LinearSnapHelper {
}
