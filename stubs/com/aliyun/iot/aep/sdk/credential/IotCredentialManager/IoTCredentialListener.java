// Stand-in for com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

public interface IoTCredentialListener {

    void onRefreshIoTCredentialSuccess(IoTCredentialData data);

    void onRefreshIoTCredentialFailed(IoTCredentialManageError error);
}
