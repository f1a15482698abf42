/*
 * Runs in the background to start router provisioning for one startConfig call. If the
 * configuration already names the router through regProductKey and regDeviceName, it starts at
 * once. Otherwise it first asks RouterInfoChecker for the router's info, and RouterInfoCallback
 * continues with startRouterConfig. Starting means subscribing to router events and then sending
 * the cloud enrollee-connect request, whose answer EnrolleeResultCallback handles.
 */
package com.aliyun.alink.business.devicecenter;

import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

public class RouterConfigTask implements Runnable {
    private static final String TAG = "AWSS-AlinkRouterAPConfigStrategy";

    /**
     * Both fields are read by RouterInfoCallback and EnrolleeResultCallback to report results and
     * change the state.
     */
    final ProvisionCallback callback;
    final RouterApConfigStrategy strategy;

    RouterConfigTask(RouterApConfigStrategy strategy, ProvisionCallback callback) {
        this.strategy = strategy;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both reg fields must be non-empty; if either is missing, the router info is fetched
        // instead.
        if (!TextUtils.isEmpty(strategy.configParams.regProductKey)
                && !TextUtils.isEmpty(strategy.configParams.regDeviceName)) {
            ALog.w(TAG, "startConfig RAP use use set device info.");
            startRouterConfig(strategy.configParams.toDeviceInfo());
            return;
        }
        ALog.i(TAG, "startConfig RAP get router device info first.");
        requestRouterInfo(new RouterInfoCallback(this));
    }

    void startRouterConfig(DeviceInfo routerInfo) {
        // The two steps are guarded separately, so a failed subscription still lets the enrollee
        // request go out; exceptions in either are only logged.
        try {
            strategy.subscribeRouterEvent(routerInfo);
        } catch (Exception e) {
            ALog.w(TAG, "startRouterConfig subcribeRouterEvent exception=" + e);
        }
        try {
            requestEnrollee(routerInfo);
        } catch (Exception e) {
            ALog.w(TAG, "startRouterConfig requestEnrollee exception=" + e);
        }
    }

    // 请求云端通知路由器为待配网设备配网
    private void requestEnrollee(DeviceInfo data) {
        ALog.d(TAG, "startConfig requestEnrollee data=" + data);
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setApiVersion("1.0.2")
                .setPath("/awss/enrollee/connect")
                .setAuthType("iotAuth")
                .addParam("regDeviceName", data.regDeviceName)
                .addParam("regProductKey", data.regProductKey)
                .addParam("enrolleeDeviceName", data.deviceName)
                .addParam("enrolleeProductKey", data.productKey)
                .build();
        // The state becomes PREPARED once the request is built; EnrolleeResultCallback later moves
        // it to STARTED or FINISHED.
        strategy.setState(ProvisionState.PREPARED);
        PerformanceLog.trace(TAG, "reqEnrollee");
        // An earlier enrollee request is cancelled before its Future is replaced, so it is not
        // left pending with no reference.
        strategy.cancelFuture(strategy.enrolleeFuture);
        strategy.enrolleeFuture = IoTApiClient.getInstance().send(ioTRequest, new EnrolleeResultCallback(this));
    }

    private void requestRouterInfo(CallbackListener<DeviceInfo> callback) {
        ALog.d(TAG, "startConfig getRouterInfo");
        RouterInfoChecker.getInstance().getRouterInfo(callback);
    }
}
