// Stand-in for com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder of the Aliyun IoT Living SDK (not served here).
// Only the path is kept: the stand-in client sends nothing and names the path in its failure.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.Map;

public class IoTRequestBuilder {

    private String path;

    public IoTRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public IoTRequestBuilder setScheme(Scheme scheme) {
        return this;
    }

    public IoTRequestBuilder setApiVersion(String apiVersion) {
        return this;
    }

    public IoTRequestBuilder setAuthType(String authType) {
        return this;
    }

    public IoTRequestBuilder setParams(Map<String, Object> params) {
        return this;
    }

    public IoTRequestBuilder addParam(String key, Object value) {
        return this;
    }

    public IoTRequest build() {
        return new IoTRequest(path);
    }
}
