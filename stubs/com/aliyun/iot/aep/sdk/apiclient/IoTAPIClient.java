// Stand-in for com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient of the Aliyun IoT Living SDK (not served here).
// The vendor cloud cannot be reached from here, so every request fails through the callback,
// on the main thread and after the caller has returned, as a network answer would.
package com.aliyun.iot.aep.sdk.apiclient;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.io.IOException;

public class IoTAPIClient {

    public void send(final IoTRequest request, final IoTCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, new IOException("Aliyun IoT cloud not available: " + request.getPath()));
            }
        });
    }
}
