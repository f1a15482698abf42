// Stand-in for com.aliyun.iot.aep.sdk.login.LoginBusiness of the Aliyun IoT Living SDK (not served here).
// Nobody is logged in to the vendor cloud here, so logging out is done at once.
package com.aliyun.iot.aep.sdk.login;

public class LoginBusiness {

    public static void logout(ILogoutCallback callback) {
        callback.onLogoutSuccess();
    }
}
