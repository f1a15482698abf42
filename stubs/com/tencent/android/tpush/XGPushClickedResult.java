// Stand-in for the Tencent XG notification-clicked result (com.tencent.android.tpush.XGPushClickedResult), not served.
package com.tencent.android.tpush;

/**
 * Nothing fills these fields here, so the getters always give 0 and null.
 */
public class XGPushClickedResult {
    private long actionType;
    private String customContent;

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
