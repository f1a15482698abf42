// Stand-in for com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel of the Aliyun Link SDK (not served here).
// The vendor's MQTT channel is not here: binding an account to it answers success at once, and no message
// ever arrives on it.
package com.aliyun.alink.linksdk.channel.mobile.api;

public class MobileChannel {

    private static final MobileChannel INSTANCE = new MobileChannel();

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public void bindAccount(String iotToken, IMobileRequestListener listener) {
        listener.onSuccess(null);
    }
}
