/*
 * A GridLayoutManager with auto-measure on and vertical scrolling off. The RecyclerView measures
 * to the full height of its content and leaves scrolling to its parent.
 */
package com.belsalin.community.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A GridLayoutManager for grids nested in scrolling views: the grid itself does not scroll. */
public class FullyGridLayoutManager extends GridLayoutManager {

	public FullyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
		setAutoMeasureEnabled(true);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
