// Stand-in for com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl of the Aliyun IoT Living SDK (not served here).
// No account is logged in to the vendor cloud here: there is no IoT token and a refresh fails.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;

import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;

public class IoTCredentialManageImpl {

    private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();

    public static IoTCredentialManageImpl getInstance(Application application) {
        return INSTANCE;
    }

    public String getIoTToken() {
        return null;
    }

    public void asyncRefreshIoTCredential(IoTCredentialListener listener) {
        listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError("not logged in to the Aliyun IoT cloud"));
    }

    /** A token that was never issued never turns invalid, so the listener is not called. */
    public void setIotCredentialListenerList(IoTTokenInvalidListener listener) {
    }
}
