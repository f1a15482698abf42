// Stand-in for com.aliyun.iot.homelink.si.component.ExceptionToast of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.homelink.si.component;

public class ExceptionToast {
}
