// Stand-in for com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice of the Aliyun Link SDK (not served here).
// The device cannot be reached here (no vendor cloud, no local link), so every call completes unsuccessfully
// with an AError naming the device.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;

public class PanelDevice {

    private final String iotId;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public void init(Context context, IPanelCallback callback) {
        fail(callback);
    }

    public void setProperties(String params, IPanelCallback callback) {
        fail(callback);
    }

    public void invokeService(String params, IPanelCallback callback) {
        fail(callback);
    }

    private void fail(IPanelCallback callback) {
        callback.onComplete(false, new AError("device " + iotId + " not reachable"));
    }
}
