/*
 * A plain ImageView subclass with only the XML constructor. It adds no drawing of its own, so any
 * bubble shape comes from the bitmap loaded into it.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The picture of a chat message; the bubble shape is applied to the image when it loads. */
public class BubbleImageView extends ImageView {

	public BubbleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
