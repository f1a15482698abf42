/*
 * Keeps one process-wide device-role ICVSS instance, created from the listener passed to the first
 * getInstance call; later calls return the same module and ignore their listener. Construction and
 * closeIcvss take the same lock. Once closed, getIcvss returns null and nothing here creates the
 * instance again.
 */
package com.peldelia.utils.eques;

import com.eques.icvss.api.ICVSSDeviceInstance;
import com.eques.icvss.api.ICVSSInstanceCreator;
import com.eques.icvss.api.ICVSSListener;
import com.eques.icvss.core.iface.ICVSSRoleType;

public class ICVSSDeviceModule {

	private Object obj = new Object();

	private static ICVSSDeviceModule mUserICVSSModule = null;

	private ICVSSDeviceInstance mIcvssInstance;

	private static final String TAG = "DeviceICVSSModule";

	public static ICVSSDeviceModule getInstance(ICVSSListener listener) {
		if (mUserICVSSModule == null) {
			synchronized (ICVSSDeviceModule.class) {
				if (mUserICVSSModule == null) {
					mUserICVSSModule = new ICVSSDeviceModule(listener);
				}
			}
		}
		return mUserICVSSModule;
	}

	private ICVSSDeviceModule(ICVSSListener listener) {
		synchronized (obj) {
			mIcvssInstance = ICVSSInstanceCreator.createDeviceInstance(ICVSSRoleType.DEVICE,listener);
		}
	}

	public ICVSSDeviceInstance getIcvss() {
		return mIcvssInstance;
	}
	
	public void closeIcvss() {
		synchronized (obj) {
			if (mIcvssInstance != null) {
				ICVSSInstanceCreator.close();
				mIcvssInstance = null;
			}
		}
	}
}
