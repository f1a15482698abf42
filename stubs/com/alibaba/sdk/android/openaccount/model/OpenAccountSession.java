// Stand-in for com.alibaba.sdk.android.openaccount.model.OpenAccountSession of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {

    /** The auth code the session was opened with. */
    public final String authCode;

    public OpenAccountSession(String authCode) {
        this.authCode = authCode;
    }
}
