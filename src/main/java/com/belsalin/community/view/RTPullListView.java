/*
 * Detects a pull from where the finger goes down and where it lifts. A release more than 120 px
 * below the press, while the first row is visible, shows the header and calls the listener once.
 * The refreshing flag blocks further calls until onRefreshComplete hides the header, so callers
 * must call it when their load ends.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/** A ListView that refreshes when pulled down from its top; a header line shows while it refreshes. */
public class RTPullListView extends ListView {
	/**
	 * In raw pixels, not dp, so the pull needed varies with screen density.
	 */
	private static final int PULL_DISTANCE = 120;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener refreshListener;
	private boolean refreshing;
	private float downY;

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setText("Refreshing...");
		header.setVisibility(GONE);
		// A non-selectable header that still counts in the positions passed to item click
		// listeners.
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Shows the refreshing header; the caller starts the load itself. */
	public void clickToRefresh() {
		refreshing = true;
		header.setVisibility(VISIBLE);
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
				&& ev.getY() - downY > PULL_DISTANCE) {
			// Pulls made while a refresh is running are ignored.
			if (!refreshing) {
				clickToRefresh();
				if (refreshListener != null) refreshListener.onRefresh();
			}
		}
		// The event always goes on to ListView, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}
}
