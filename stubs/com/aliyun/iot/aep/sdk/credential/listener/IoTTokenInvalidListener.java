// Stand-in for com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.credential.listener;

public interface IoTTokenInvalidListener {

    void onIoTTokenInvalid();
}
