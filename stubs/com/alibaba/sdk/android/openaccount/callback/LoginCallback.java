// Stand-in for com.alibaba.sdk.android.openaccount.callback.LoginCallback of the Aliyun OpenAccount SDK (not served here).
package com.alibaba.sdk.android.openaccount.callback;

public interface LoginCallback {
}
