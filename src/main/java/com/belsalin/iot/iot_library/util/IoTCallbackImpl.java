/*
 * Base IoT SDK callback whose onFailure does nothing, so subclasses implement only onResponse and
 * failed requests reach none of their code.
 */
package com.belsalin.iot.iot_library.util;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public abstract class IoTCallbackImpl implements IoTCallback {
    @Override
    public void onFailure(IoTRequest request, Exception e){

    }

    @Override
    public abstract void onResponse(IoTRequest request, IoTResponse response);
}
