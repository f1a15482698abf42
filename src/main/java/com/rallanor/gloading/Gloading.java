/*
 * Lays status pages (loading, failed, empty) over a content view. initDefault builds a
 * process-wide instance holding the Adapter. wrap moves the content view into a new FrameLayout,
 * and the returned Holder asks the Adapter for a page view on each status change, swapping it into
 * that frame above the content. The Holder exposes its retry task and context so Adapter views can
 * use them.
 */
package com.rallanor.gloading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows a loading / failed / empty page over a wrapped view; the page views come from the Adapter. */
public class Gloading {
	/**
	 * These codes reach Adapter.getView; the Holder's show methods send only these, and
	 * showLoadingStatus passes any other int through unchanged.
	 */
	public static final int STATUS_LOADING = 1;
	public static final int STATUS_LOAD_SUCCESS = 2;
	public static final int STATUS_LOAD_FAILED = 3;
	public static final int STATUS_EMPTY_DATA = 4;

	private static Gloading mDefault;
	private final Adapter mAdapter;

	public interface Adapter {
		/**
		 * convertView is the page currently shown (null at first); returning that same instance
		 * keeps it, another view replaces it, and null removes it.
		 */
		View getView(Holder holder, View convertView, int status);
	}

	private Gloading(Adapter adapter) {
		mAdapter = adapter;
	}

	public static void initDefault(Adapter adapter) {
		mDefault = new Gloading(adapter);
	}

	public static Gloading getDefault() {
		return mDefault;
	}

	/** Puts a frame in the view's place, holding the view; the status pages are laid over it. */
	public Holder wrap(View view) {
		FrameLayout wrapper = new FrameLayout(view.getContext());
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int index = parent.indexOfChild(view);
			parent.removeView(view);
			// The frame takes the view's slot index and layout params, so siblings keep their
			// order; a view with no parent just ends up inside the frame, which the caller then
			// has to place.
			parent.addView(wrapper, index, lp);
		}
		wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return new Holder(mAdapter, view.getContext(), wrapper);
	}

	public static class Holder {
		private final Adapter mAdapter;
		private final Context mContext;
		private final FrameLayout mWrapper;
		private Runnable mRetryTask;
		private View mStatusView;

		private Holder(Adapter adapter, Context context, FrameLayout wrapper) {
			mAdapter = adapter;
			mContext = context;
			mWrapper = wrapper;
		}

		public Holder withRetry(Runnable task) {
			mRetryTask = task;
			return this;
		}

		public void showLoading() {
			showLoadingStatus(STATUS_LOADING);
		}

		public void showLoadSuccess() {
			showLoadingStatus(STATUS_LOAD_SUCCESS);
		}

		public void showLoadFailed() {
			showLoadingStatus(STATUS_LOAD_FAILED);
		}

		public void showEmpty() {
			showLoadingStatus(STATUS_EMPTY_DATA);
		}

		public void showLoadingStatus(int status) {
			if (mAdapter == null) return;
			View view = mAdapter.getView(this, mStatusView, status);
			if (view != mStatusView) {
				if (mStatusView != null) mWrapper.removeView(mStatusView);
				mStatusView = view;
				if (view != null) mWrapper.addView(view);
			}
		}

		public Context getContext() {
			return mContext;
		}

		public Runnable getRetryTask() {
			return mRetryTask;
		}
	}
}
