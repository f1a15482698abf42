// Stand-in for com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public class IoTCredentialManageImpl {
}
