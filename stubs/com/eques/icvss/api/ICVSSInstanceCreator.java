// Stand-in for com.eques.icvss.api.ICVSSInstanceCreator of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.api;

import com.eques.icvss.core.iface.ICVSSRoleType;

public class ICVSSInstanceCreator {

    public static ICVSSUserInstance createUserInstance(ICVSSRoleType role, ICVSSListener listener) {
        return new ICVSSUserInstance(listener);
    }

    public static ICVSSDeviceInstance createDeviceInstance(ICVSSRoleType role, ICVSSListener listener) {
        return new ICVSSDeviceInstance();
    }

    /** Nothing is open, so there is nothing to close. */
    public static void close() {
    }
}
