/*
 * Common configuration parameters shared by subclasses: the configuration type, the SSID and an
 * extra parameter string.
 */
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.config.model.DCType;

public class DCConfigParams {
    public DCType dcType = null;
    public String ssid = null;
    public String extraParams = null;

    @Override
    public String toString() {
        // Leaves extraParams out of the text.
        return " DCConfigParams:" +
                "[type=" + dcType +
                "ssid=" + ssid + "]";
    }
}
