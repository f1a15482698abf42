// Stand-in for the Tencent XG notification-shown result (com.tencent.android.tpush.XGPushShowedResult), not served.
package com.tencent.android.tpush;

/**
 * Nothing sets it here, so getCustomContent always gives null.
 */
public class XGPushShowedResult {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
