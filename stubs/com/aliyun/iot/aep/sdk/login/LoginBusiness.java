// Stand-in for com.aliyun.iot.aep.sdk.login.LoginBusiness of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.login;

public class LoginBusiness {
}
