/*
 * Spaces list rows vertically: each item gets the margin below it, and the item at adapter
 * position 0 also gets it above.
 */
package com.belsalin.iot.iot_library.fragment.scene.list;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginDecoration extends RecyclerView.ItemDecoration {
	private int margin;

	MarginDecoration(int marginRes, Context context) {
		super();
		// marginRes is a dimension resource, converted here to whole pixels.
		margin = context.getResources().getDimensionPixelOffset(marginRes);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if(parent.getChildAdapterPosition(view) == 0) {
			outRect.top = margin;
		}
		outRect.bottom = margin;
	}
}
