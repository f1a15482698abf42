// Stand-in for com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr of the Aliyun Link SDK (not served here).
// The vendor's LAN discovery protocol is not here, so no device is ever found and the listener is never called.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;

import java.util.Map;

public class LocalDeviceMgr {

    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void startDiscoveryWithFilter(Context context, Map<String, Object> filter, IDiscoveryListener listener) {
    }

    public void stopDiscovery() {
    }
}
