// Stand-in for com.alibaba.sdk.android.openaccount.OpenAccountSDK of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public class OpenAccountSDK {

    /** The account service: the vendor's sign-in server is not here, so every login fails. */
    private static final OpenAccountService SERVICE = new OpenAccountService() {
        @Override
        public void authCodeLogin(Context context, String authCode, LoginCallback callback) {
            callback.onFailure(-1, "OpenAccount service not available");
        }
    };

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICE);
    }
}
