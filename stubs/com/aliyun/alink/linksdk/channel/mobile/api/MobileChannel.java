// Stand-in for com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel of the Aliyun Link SDK (not served here).
// There is no connection to the vendor's MQTT channel here, so binding an account fails.
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public class MobileChannel {

    private static final MobileChannel INSTANCE = new MobileChannel();

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public void bindAccount(String iotToken, IMobileRequestListener listener) {
        listener.onFailure(new AError("mobile channel not connected"));
    }
}
