// Stand-in for the Tencent XG push text message (com.tencent.android.tpush.XGPushTextMessage), not served.
package com.tencent.android.tpush;

/**
 * Nothing sets it here, so getCustomContent always gives null.
 */
public class XGPushTextMessage {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
