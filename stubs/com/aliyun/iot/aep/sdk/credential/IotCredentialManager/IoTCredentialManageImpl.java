// Stand-in for com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl of the Aliyun IoT Living SDK (not served here).
// The vendor's credential server is not here: a refresh answers success, on the main thread, with a new IoT
// token, which getIoTToken then returns.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;

import java.util.UUID;

public class IoTCredentialManageImpl {

    private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();

    private volatile String iotToken;

    public static IoTCredentialManageImpl getInstance(Application application) {
        return INSTANCE;
    }

    public String getIoTToken() {
        return iotToken;
    }

    public void asyncRefreshIoTCredential(IoTCredentialListener listener) {
        IoTCredentialData data = new IoTCredentialData();
        data.iotToken = UUID.randomUUID().toString();
        iotToken = data.iotToken;
        new Handler(Looper.getMainLooper()).post(() -> listener.onRefreshIoTCredentialSuccess(data));
    }

    /** The stand-in's tokens do not expire, so the listener is not called. */
    public void setIotCredentialListenerList(IoTTokenInvalidListener listener) {
    }
}
