// Stand-in for com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.apiclient.callback;

import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public interface IoTCallback {

    void onFailure(IoTRequest request, Exception e);

    void onResponse(IoTRequest request, IoTResponse response);
}
