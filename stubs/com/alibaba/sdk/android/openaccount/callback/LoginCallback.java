// Stand-in for com.alibaba.sdk.android.openaccount.callback.LoginCallback of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount.callback;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

public interface LoginCallback {

    void onSuccess(OpenAccountSession session);

    void onFailure(int code, String message);
}
