/*
 * A plain ListView subclass with only the XML constructor. Sliding is handled inside each
 * SlideView row, not here.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of sliding rows (SlideView); each row handles its own sideways drag. */
public class ListViewCompat extends ListView {

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
