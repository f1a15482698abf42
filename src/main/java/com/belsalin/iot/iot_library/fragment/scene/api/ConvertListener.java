/*
 * Outcome of one IoT request: the raw response, or an error message.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;

public interface ConvertListener {
    public void onSucceed(IoTResponse response);

    public void onError(String message);
}
