/*
 * Pull-to-refresh around a ScrollView: pull readiness comes from the scroll offset, and children
 * added after the layout's own two are sent into the ScrollView.
 */
package com.rallanor.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/** Pull-to-refresh around a ScrollView; child views given in XML go into the ScrollView. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		// The base constructor adds the header (mRefreshableView still null) and then the frame
		// (one child so far) through here; later children, such as those from XML, go into the
		// ScrollView, and their index is dropped.
		if (mRefreshableView != null && getChildCount() >= 2) {
			mRefreshableView.addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		// At the end when it is empty or the offset reaches content height minus viewport height,
		// e.g. 1500 - 800 = 700.
		return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
	}
}
