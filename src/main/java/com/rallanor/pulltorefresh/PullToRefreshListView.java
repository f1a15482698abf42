/*
 * Pull-to-refresh for a plain ListView; beyond the inherited behaviour it only adds an empty
 * header row that cannot be selected.
 */
package com.rallanor.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// The standard list id lets lookups by android.R.id.list find this view.
		listView.setId(android.R.id.list);
		// The pull header row: item clicks count it, so callers take position - 1 as their index.
		listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
		return listView;
	}
}
