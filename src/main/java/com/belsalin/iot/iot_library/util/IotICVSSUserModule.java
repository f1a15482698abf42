/*
 * Holds one process-wide ICVSS client user instance, created on the first getInstance call with
 * that call's listener. Later calls return the same module and ignore their listener.
 */
package com.belsalin.iot.iot_library.util;

import com.eques.icvss.api.ICVSSInstanceCreator;
import com.eques.icvss.api.ICVSSListener;
import com.eques.icvss.api.ICVSSUserInstance;
import com.eques.icvss.core.iface.ICVSSRoleType;

/**
 * 使用ICVSS进行操作的module
 */
public class IotICVSSUserModule {

    private static final String TAG = "IotICVSSUserModule";

    private static IotICVSSUserModule mUserICVSSModule = null;
    private ICVSSUserInstance mIcvssInstance = null;
    private Object obj = new Object();

    private IotICVSSUserModule(ICVSSListener listener) {
        synchronized (obj) {
            mIcvssInstance = ICVSSInstanceCreator.createUserInstance(ICVSSRoleType.CLIENT, listener);
        }
    }

    public static IotICVSSUserModule getInstance(ICVSSListener listener) {
        if (mUserICVSSModule == null) {
            synchronized (IotICVSSUserModule.class) {
                if (mUserICVSSModule == null) {
                    mUserICVSSModule = new IotICVSSUserModule(listener);
                }
            }
        }
        return mUserICVSSModule;
    }

    public ICVSSUserInstance getIcvss() {
        return mIcvssInstance;
    }

    /**
     * Clears the singleton and closes the SDK instance, so the next getInstance builds a new
     * module with a new listener. On this object, getIcvss returns null afterwards.
     */
    public void closeIcvss() {
        synchronized (obj) {
            if (mUserICVSSModule != null) {
                mUserICVSSModule = null;
            }
            if (mIcvssInstance != null) {
                ICVSSInstanceCreator.close();
                mIcvssInstance = null;
            }
        }
    }
}
