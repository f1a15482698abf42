// Stand-in for com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.apiclient.request;

public class IoTRequest {

    private final String path;

    IoTRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
