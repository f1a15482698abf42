// Stand-in for com.aliyun.iot.aep.sdk.login.ILogoutCallback of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {

    void onLogoutSuccess();

    void onLogoutFailed(int code, String message);
}
