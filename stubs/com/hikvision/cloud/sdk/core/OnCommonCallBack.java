// Stand-in for com.hikvision.cloud.sdk.core.OnCommonCallBack of the Hikvision cloud SDK (not served here).
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {

    void onSuccess();

    void onFailed(Exception e);
}
