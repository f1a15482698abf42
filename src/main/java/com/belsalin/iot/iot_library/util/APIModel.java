/*
 * Builds one IoT API request with the Aliyun IoT SDK when the object is constructed, then sends
 * that same request each time send is called with a caller's callback.
 */
package com.belsalin.iot.iot_library.util;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.Map;

public class APIModel {

    private IoTRequest request;

    public APIModel(Scheme scheme, String path, String apiVersion, Map<String, Object> params) {
        IoTRequestBuilder builder = new IoTRequestBuilder();
        // HTTPS and null both leave the builder's default scheme, so only other schemes are set
        // explicitly.
        if (scheme != Scheme.HTTPS && scheme != null) {
            builder.setScheme(scheme);
        }

        if (apiVersion != null) {
            builder.setApiVersion(apiVersion);
        }

        if (path != null) {
            builder.setPath(path);
        }

        if (params != null) {
            builder.setParams(params);
        }

        // Every request uses the iotAuth auth type, whichever constructor was used.
        builder.setAuthType("iotAuth");
        request = builder.build();

    }

    public APIModel(String path, String apiVersion, Map<String, Object> params) {
        this(null, path, apiVersion, params);
    }

    public APIModel(String path, Map<String, Object> params) {
        // Passes null as the scheme through the three-argument constructor, so this form always
        // uses the builder's default scheme and API version "1.0.0".
        this(path, "1.0.0", params);
    }

    public void send(IoTCallback callback) {
        // A new factory is created on each call, but the request built in the constructor is
        // reused, so repeated sends carry identical path and params.
        IoTAPIClientFactory ioTAPIClientFactory = new IoTAPIClientFactory();
        ioTAPIClientFactory.getClient().send(request, callback);
    }
}
