// Stand-in for com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

public class IoTCredentialManageError {

    public final String errorMessage;

    public IoTCredentialManageError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
