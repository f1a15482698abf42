/*
 * Base for fragments whose visible time is recorded through EventTrack. A visit's start time is
 * set when the fragment becomes visible. When the fragment is hidden, or stopped while isLifeTime
 * is false, the end time, page codes and level are filled into one reused event and written. When
 * the app goes to the background, the event is saved as temporary data, and onStart later sends or
 * removes that data depending on how long the app was away. The static
 * MainTabActivity.sLastPageCode links pages: each write reads it as the previous page and then
 * sets it to this page.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;

import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.EventTrack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class EventBaseFragment extends BaseFragment {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "EventTrackBaseFragment";
	protected boolean mIsOnHiddenChanged;
	private long mStartTime = 0L;
	private long mEndTime = 0L;
	protected Activity mActivity;
	protected String mPageCode = "";
	private long mTimeFrontToBack = 0L;
	private long mTimeBackToFront = 0L;
	private boolean mIsFront;
	private boolean mIsBack;
	/**
	 * The same instance is filled in and passed to EventTrack on every visit, so the start time
	 * set earlier carries into each write.
	 */
	private EventTrack.Event mEvent = new EventTrack.Event();

	@Override
	public void onAttach(Activity activity) {
		if (!PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3084, new Class[]{Activity.class}, Void.TYPE)) {
			super.onAttach(activity);
			// Reads the activity through getActivity only after super.onAttach has run.
			this.mActivity = super.getActivity();
		} else {
			PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 3084, new Class[]{Activity.class}, Void.TYPE);
		}
	}

	public String getPageCode() {
		return this.mPageCode;
	}

	public String getFullPathCode() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3085, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3085, new Class[0], String.class);
		}
		// For example, a page code of home gives /00/home.
		return "/00/" + this.getPageCode();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(hidden?1:0))}, this, changeQuickRedirect, false, 3086, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			super.onHiddenChanged(hidden);
			BrcLog.d("EventTrackBaseFragment", " onHiddenChanged() " + hidden + " " + this.getClass().getName());
			if(hidden) {
				this.mEvent.endTime = System.currentTimeMillis();
				this.mEvent.currentPageCode = this.mPageCode;
				// fromPageCode reads sLastPageCode before the next lines overwrite it with this
				// page; swapping that order would record this page as its own source.
				this.mEvent.fromPageCode = this.getLastPageCode();
				this.mEvent.fullPathCode = this.getFullPathCode();
				this.mEvent.level = 1;
				MainTabActivity.sLastPageCode = this.mPageCode;
				BrcLog.d("EventTrackBaseFragment", " onHiddenChanged() stopTrack  2 " + MainTabActivity.sLastPageCode + this.getClass().getName());
				EventTrack.getInstance().writeEvent(this.mEvent);
			} else {
				// Becoming visible again starts a new visit.
				this.mEvent.startTime = System.currentTimeMillis();
			}
		} else {
			PatchProxy.accessDispatchVoid(new Object[]{Byte.valueOf((byte)(hidden?1:0))}, this, changeQuickRedirect, false, 3086, new Class[]{Boolean.TYPE}, Void.TYPE);
		}

	}

	@Override
	public void onStart() {
		if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3087, new Class[0], Void.TYPE)) {
			super.onStart();
			BrcLog.d("EventTrackBaseFragment", " onStart() " + this.getClass().getName() + " " + this.isHidden() + " " + this.isLifeTime());
			// A hidden fragment's timing is left to onHiddenChanged, so start and stop ignore it.
			if(this.isHidden()) {
				return;
			}

			// mTimeFrontToBack is stamped in onStop when the app goes to the background. Example:
			// coming back after 45000 ms is more than 30000, so the stored data is sent and a new
			// visit starts; after 10000 ms the stored copy is removed and the original start time
			// stands.
			if(EventTrack.getInstance().isBackToFront()) {
				this.mTimeBackToFront = System.currentTimeMillis();
				// Back in front after more than 30 seconds: send the stored data and start a new event
				if(this.mTimeBackToFront - this.mTimeFrontToBack > 30000L) {
					EventTrack.getInstance().sendTmpServer();
					this.mEvent.startTime = System.currentTimeMillis();
				} else {
					EventTrack.getInstance().removeTmpData();
				}
			} else if(!this.mIsBack && !this.mIsFront) {
				// Both flags are false only before the first onStart, which starts the first
				// visit.
				this.mEvent.startTime = System.currentTimeMillis();
			}

			this.mIsFront = true;
			this.mIsBack = false;
		} else {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3087, new Class[0], Void.TYPE);
		}

	}

	@Override
	public void onStop() {
		if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3088, new Class[0], Void.TYPE)) {
			super.onStop();
			if(this.isHidden()) {
				return;
			}

			this.mEndTime = System.currentTimeMillis();
			BrcLog.d("EventTrackBaseFragment", " onStop() " + this.getClass().getName() + " " + this.isHidden() + " " + this.isLifeTime());
			boolean frontToBack = EventTrack.getInstance().isFrontToBack();
			// Stamped so that onStart can measure how long the app spent in the background.
			if(frontToBack) {
				this.mTimeFrontToBack = System.currentTimeMillis();
			}

			if(!this.isHidden()) {
				this.mEvent.endTime = System.currentTimeMillis();
				this.mEvent.currentPageCode = this.mPageCode;
				this.mEvent.fromPageCode = this.getLastPageCode();
				this.mEvent.fullPathCode = this.getFullPathCode();
				this.mEvent.level = 1;
				if(frontToBack) {
					BrcLog.d("EventTrackBaseFragment", " onStop() saveTmpData  2");
					// In the background the event is kept as temporary data rather than written;
					// the early return leaves mIsFront true and mIsBack false.
					EventTrack.getInstance().saveTmpData(this.mEvent);
					return;
				}
				// With the default isLifeTime of true, nothing is written on a plain stop; a
				// subclass returning false writes here and becomes the last page.
				if(!this.isLifeTime()) {
					MainTabActivity.sLastPageCode = this.mPageCode;
					BrcLog.d("EventTrackBaseFragment", " onStop() stopTrack  1 " + MainTabActivity.sLastPageCode + this.getClass().getName());
					EventTrack.getInstance().writeEvent(this.mEvent);
				}
			}

			this.mIsFront = false;
			this.mIsBack = true;
		} else {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3088, new Class[0], Void.TYPE);
		}

	}

	public String getLastPageCode() {
		return MainTabActivity.sLastPageCode;
	}

	/**
	 * The default of true keeps onStop from writing; hidden changes still write through
	 * onHiddenChanged.
	 */
	public boolean isLifeTime() {
		return true;
	}

}
