// Stand-in for com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTAPIClientFactory {

    private static final IoTAPIClient CLIENT = new IoTAPIClient();

    public IoTAPIClient getClient() {
        return CLIENT;
    }
}
