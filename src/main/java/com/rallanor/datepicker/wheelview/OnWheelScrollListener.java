/*
 * Called as a touch on a wheel begins and as it ends.
 */
package com.rallanor.datepicker.wheelview;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
