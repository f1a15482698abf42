// Stand-in for com.alibaba.sdk.android.openaccount.OpenAccountSDK of the Aliyun OpenAccount SDK (not served here).
// The vendor's sign-in server is not here: a login answers success, on the main thread, with a session made
// from the auth code it was given.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

public class OpenAccountSDK {

    private static final OpenAccountService SERVICE = new OpenAccountService() {
        @Override
        public void authCodeLogin(Context context, String authCode, LoginCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new OpenAccountSession(authCode)));
        }
    };

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICE);
    }
}
