// Stand-in for com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.apiclient.callback;

public interface IoTResponse {

    int getCode();

    Object getData();

    String getMessage();

    String getLocalizedMsg();

    byte[] getRawData();
}
