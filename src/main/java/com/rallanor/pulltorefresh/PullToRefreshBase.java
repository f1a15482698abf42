/*
 * A vertical LinearLayout with a hidden text header above a FrameLayout holding the view that
 * subclasses create. onInterceptTouchEvent measures the drag from the down point and takes over
 * the gesture once it passes 120 pixels in an allowed direction while the subclass reports the
 * content at that edge. The next move that reaches onTouchEvent shows the header and calls
 * setRefreshing, which notifies the listener. Callers end the cycle with onRefreshComplete, which
 * hides the header and lets interception start again.
 */
package com.rallanor.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A vertical layout holding a refreshable view; pulling it down past its top (or up past its end) refreshes. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;
		/**
		 * Aliases, so PULL_DOWN_TO_REFRESH == PULL_FROM_START.
		 */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
		public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
		void setPullLabel(CharSequence label);
		void setRefreshingLabel(CharSequence label);
		void setReleaseLabel(CharSequence label);
	}

	/**
	 * Raw pixels, not scaled by density, so the same drag is physically shorter on denser screens.
	 */
	private static final int PULL_DISTANCE = 120;

	protected final T mRefreshableView;
	private final TextView mHeader;
	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private float mDownY;
	private OnRefreshListener<T> mOnRefreshListener;
	private CharSequence mPullLabel = "Pull to refresh", mRefreshingLabel = "Refreshing...", mLastUpdated;

	/**
	 * The setters write the shared label fields, the release label is accepted and dropped, and
	 * both getLoadingLayoutProxy overloads return this one object whatever flags are passed.
	 */
	private final ILoadingLayout mProxy = new ILoadingLayout() {
		public void setLastUpdatedLabel(CharSequence label) { mLastUpdated = label; }
		public void setPullLabel(CharSequence label) { mPullLabel = label; }
		public void setRefreshingLabel(CharSequence label) { mRefreshingLabel = label; }
		public void setReleaseLabel(CharSequence label) { }
	};

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new TextView(context);
		mHeader.setGravity(android.view.Gravity.CENTER);
		mHeader.setVisibility(GONE);
		addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Called while the LinearLayout constructor chain is still running, so subclass fields set
		// in their declarations are not yet assigned; the subclasses here use only the arguments.
		mRefreshableView = createRefreshableView(context, attrs);
		// Child 1 is a FrameLayout holding the refreshable view (MeterListActivity paints its first child).
		android.widget.FrameLayout wrapper = new android.widget.FrameLayout(context);
		wrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mProxy;
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return mProxy;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public void setPullToRefreshEnabled(boolean enable) {
		setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	public final void setRefreshing(boolean doScroll) {
		// While a refresh is running, further calls do nothing, so the listener hears one
		// onRefresh per cycle.
		if (mRefreshing) return;
		mRefreshing = true;
		// mLastUpdated starts null, giving just "Refreshing..."; once set, it appears as a second
		// line.
		mHeader.setText(mLastUpdated == null ? mRefreshingLabel : mRefreshingLabel + "\n" + mLastUpdated);
		mHeader.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) mOnRefreshListener.onRefresh(this);
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, no gesture is taken over, so the content scrolls normally until
		// onRefreshComplete.
		if (mMode == Mode.DISABLED || mRefreshing) return false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - mDownY;
			// Down-pulls count in every mode except PULL_FROM_END (DISABLED has already returned);
			// up-pulls need PULL_FROM_END or BOTH. Down at y=100 and a move to y=230 give dy 130 >
			// 120, so the start check decides.
			return (dy > PULL_DISTANCE && mMode != Mode.PULL_FROM_END && isReadyForPullStart())
					|| (-dy > PULL_DISTANCE && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && isReadyForPullEnd());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			mHeader.setText(mPullLabel);
			mHeader.setVisibility(VISIBLE);
			setRefreshing(true);
		}
		// Once the gesture is taken over, every following event is consumed here, including those
		// after refreshing starts.
		return true;
	}
}
