/*
 * A plain ScrollView subclass with only the XML constructor. It changes no scrolling behaviour.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling page of an item's details, holding its full-height comment list. */
public class PageListScrollView extends ScrollView {

	public PageListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
