/*
 * A LinearLayoutManager with auto-measure on and vertical scrolling off. The RecyclerView takes
 * the height of all its rows and lets its parent scroll.
 */
package com.belsalin.community.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A LinearLayoutManager for lists nested in scrolling views: the list itself does not scroll. */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	public FullyLinearLayoutManager(Context context) {
		super(context);
		setAutoMeasureEnabled(true);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
