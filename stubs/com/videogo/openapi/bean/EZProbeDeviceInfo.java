// Stand-in for com.videogo.openapi.bean.EZProbeDeviceInfo of the EZVIZ open SDK (not served here).
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {

    /** 2 when the device can be set up through its own Wi-Fi hotspot. */
    private int supportAP;

    /** 1 when the device is online. */
    private int status;

    public int getSupportAP() {
        return supportAP;
    }

    public int getStatus() {
        return status;
    }
}
