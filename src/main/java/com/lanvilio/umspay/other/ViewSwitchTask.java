/*
 * Runnable that hides the overlay view of the holder's activity and shows its content panel,
 * reading the activity from the holder when it runs.
 */
package com.lanvilio.umspay.other;

import com.lanvilio.umspay.activity.MainActivity;

public class ViewSwitchTask implements Runnable {

	final ActivityHolder owner;

	ViewSwitchTask(ActivityHolder activityholder) {
		super();
		owner = activityholder;
	}

	@Override
	public void run() {
		// 8 = GONE, 0 = VISIBLE
		MainActivity.getOverlayView(owner.activity).setVisibility(8);
		MainActivity.getContentPanel(owner.activity).setVisibility(0);
	}

}
