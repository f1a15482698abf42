// Stand-in for the Tencent XG registration result (com.tencent.android.tpush.XGPushRegisterResult), not served.
package com.tencent.android.tpush;

/**
 * Nothing sets the token here, so getToken always gives null.
 */
public class XGPushRegisterResult {
    private String token;

    public String getToken() {
        return token;
    }
}
