// Stand-in for com.alibaba.sdk.android.openaccount.OpenAccountService of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public interface OpenAccountService {

    void authCodeLogin(Context context, String authCode, LoginCallback callback);
}
