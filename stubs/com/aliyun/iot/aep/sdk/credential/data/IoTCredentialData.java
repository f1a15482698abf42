// Stand-in for com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {

    public String iotToken;
}
