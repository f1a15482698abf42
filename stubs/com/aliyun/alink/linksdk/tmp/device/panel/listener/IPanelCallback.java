// Stand-in for com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback of the Aliyun Link SDK (not served here).
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelCallback {

    void onComplete(boolean success, Object result);
}
