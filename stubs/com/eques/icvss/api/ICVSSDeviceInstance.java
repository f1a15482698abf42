// Stand-in for com.eques.icvss.api.ICVSSDeviceInstance of the Eques ICVSS door-peephole SDK (not served here).
package com.eques.icvss.api;

public class ICVSSDeviceInstance {

    ICVSSDeviceInstance() {
    }
}
