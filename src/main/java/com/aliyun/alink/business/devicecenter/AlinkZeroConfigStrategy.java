/*
 * Runs zero-config provisioning for one enrollee device. startConfig cancels any earlier task,
 * checks the product key, and registers a listener that waits for the matching device. It then
 * asks the cloud, on a background thread, to connect the enrollee using the reg and enrollee
 * identities. The cloud reply either reports failure through AppContext2 or moves to STARTED and
 * starts the provision timer. Success is reported only when the listener sees a device whose
 * productKey and deviceName both match. State runs IDLE, PREPARING, PREPARED, STARTED, FINISHED,
 * and stopConfig returns it to IDLE.
 */
package com.aliyun.alink.business.devicecenter;

import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.concurrent.Future;

public class AlinkZeroConfigStrategy extends BaseConfigStrategy implements ConfigStrategy {
    private static final String TAG = "AWSS-AlinkZeroConfigStrategy";

    /**
     * Nested holder so the single instance is built on the first getInstance call, relying on the
     * JVM's class initialization to construct it once.
     */
    static class InstanceHolder {
        private final static AlinkZeroConfigStrategy INSTANCE = new AlinkZeroConfigStrategy();
    }

    public static AlinkZeroConfigStrategy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Future of the background enrollee request; replaced by each startConfig and cancelled by
     * cancelTask.
     */
    private Future configTask = null;
    /**
     * Current provisioning phase, returned by getState and attached to every error result through
     * setExtra.
     */
    private ProvisionState state = ProvisionState.IDLE;

    private AlinkZeroConfigStrategy() {
    }

    @Override
    public void startConfig(final ProvisionCallback callback, DCConfigParams baseConfigParams) throws Exception {
        ALog.d(TAG, "startConfig");

        // stop last task first
        this.cancelTask();

        // set state to change
        setState(ProvisionState.PREPARING);

        // 1.save params
        deviceParams = (AlinkDeviceParams) baseConfigParams;

        // An empty productKey fails at once with subcode 60201 and state FINISHED; no listener is
        // registered and no request is sent.
        if (TextUtils.isEmpty(deviceParams.productKey)) {
            AppContext2.getInstance().notifyResult(new ProvisionResultBuilder().setCallback(callback).setSuccess(false).setError(DCErrorCode.PARAMS_ERROR().setMsg("productKey=empty").setSubcode(60201).setExtra(getState()))); // 配网失败
            setState(ProvisionState.FINISHED);
            return;
        }

        setDeviceFoundListener(
                new DeviceFoundListener() {
                    @Override
                    public void onDeviceFound(DeviceInfo deviceInfo) {
                        // Null reports, or reports arriving after deviceParams is gone, are
                        // ignored.
                        if (null != deviceInfo && null != deviceParams) {
                            // running is false once a result has been reported, so late or
                            // repeated device reports are dropped here.
                            if (!running.get()) {
                                ALog.d(TAG, "provision finished return.");
                                return;
                            }

                            // Both productKey and deviceName must match the stored params; any
                            // other device is only logged.
                            if (ByteUtils.isEqual(deviceInfo.productKey, deviceParams.productKey) && ByteUtils.isEqual(deviceInfo.deviceName, deviceParams.deviceName)) {
                                ALog.i(TAG, "onDeviceFound Zero Provision Success.");
                                PerformanceLog.trace(TAG, "connectap");

                                saveDeviceInfo(deviceInfo);

                                // running is cleared before notifying, so a second matching report
                                // arriving meanwhile returns at the running check instead of
                                // reporting success twice.
                                running.set(false);
                                updateConfigFlag(false);

                                AppContext2.getInstance().notifyResult(new ProvisionResultBuilder().setCallback(callback).setSuccess(true).setDeviceInfo(deviceInfo)); // 配网成功

                                setState(ProvisionState.FINISHED);
                                // stopConfig resets the state to IDLE right after FINISHED is set,
                                // so FINISHED is visible only briefly on success.
                                stopConfig();
                            } else {
                                ALog.i(TAG, "onDeviceFound Zero otherDeviceInfo=" + deviceInfo);
                            }
                        }
                    }
                });

        DcTraceHelper.sendTraceEvent("ALP_zeroRequestEnrolleeStart",deviceParams.buildTraceParams(false,false).build());
        // configTask keeps the future so a later startConfig or stopConfig can interrupt this
        // request through cancelTask.
        configTask = BackgroundRunner.submit(new Runnable() {
            @Override
            public void run() {
                requestEnrollee();
            }

            private void requestEnrollee() {
                ALog.d(TAG, "startConfig requestEnrollee data=" + deviceParams);
                IoTRequest ioTRequest = new IoTRequestBuilder()
                        .setApiVersion("1.0.2")
                        .setPath("/awss/enrollee/connect")
                        .setAuthType("iotAuth")
                        .addParam("regDeviceName", deviceParams.regDeviceName)
                        .addParam("regProductKey", deviceParams.regProductKey)
                        .addParam("enrolleeDeviceName", deviceParams.deviceName)
                        .addParam("enrolleeProductKey", deviceParams.productKey)
                        .build();

                // PREPARED is set before sending, so a failure reported from either callback
                // carries PREPARED as its extra state.
                setState(ProvisionState.PREPARED);
                PerformanceLog.trace(TAG, "reqEnrollee");

                // Cancels any request still in flight, so only this run's callback can report a
                // result.
                cancelRequest(enrolleeRequest);
                enrolleeRequest = IoTApiClient.getInstance().send(ioTRequest, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest request, Exception e) {
                        PerformanceLog.trace(TAG, "reqEnrolleeResult", PerformanceLog.getJsonObject("result", "fail"));
                        // getState is read before FINISHED is set, so the error extra shows the
                        // phase at failure, normally PREPARED.
                        AppContext2.getInstance().notifyResult(new ProvisionResultBuilder().setRequestSucceeded(false).setCallback(callback).setSuccess(false).setError(DCErrorCode.SERVER_FAIL().setMsg("ZapiClientFail").setExtra(getState()))); // 配网失败
                        setState(ProvisionState.FINISHED);

                        // Trace
                        ParamsBuilder builder = deviceParams.buildTraceParams(false,false);
                        builder.put("code","-1").put("subCode","-1").put("msg","fail "+e.toString());
                        DcTraceHelper.sendTraceEvent("ALP_zeroRequestEnrolleeResult",builder.build());
                    }

                    @Override
                    public void onResponse(IoTRequest request, IoTResponse response) {
                        // Only a non-null response with code 200 counts as accepted; anything else
                        // is reported as a server failure.
                        if (null != response && 200 == response.getCode()) {
                            PerformanceLog.trace(TAG, "reqEnrolleeResult", PerformanceLog.getJsonObject("result", "success", "alinkid", IoTApiClient.getInstance().getAlinkId(response)));
                            ALog.i(TAG, "Zero requestEnrollee success.");

                            // Trace
                            ParamsBuilder<String, String> builder = deviceParams.buildTraceParams(false,false);
                            builder.put("code","0").put("msg","success");

                            setState(ProvisionState.STARTED);
                            // The provision timer starts only after the cloud accepted the
                            // enrollee request.
                            startProvisionTimer(true,10L);
                            DcTraceHelper.sendTraceEvent("ALP_zeroRequestEnrolleeResult",builder.build());
                            DcTraceHelper.sendTraceEvent("ALP_provisionStart",deviceParams.buildTraceParams(true,true).build());
                        } else {
                            PerformanceLog.trace(TAG, "reqEnrolleeResult", PerformanceLog.getJsonObject("result", "fail", "alinkid", IoTApiClient.getInstance().getAlinkId(response)));
                            ALog.w(TAG, "ZeroRequestEnrolleeFail request=" + IoTApiClient.getInstance().describeRequest(request) + ",response=" + IoTApiClient.getInstance().describeResponse(response));
                            AppContext2.getInstance().notifyResult(new ProvisionResultBuilder().setRequestSucceeded(false).setCallback(callback).setSuccess(false).setError(DCErrorCode.SERVER_FAIL().setMsg("ZeroRequestEnrolleeFail").setExtra(getState()))); // 配网失败
                            setState(ProvisionState.FINISHED);

                            // Trace
                            ParamsBuilder<String, String> builder = deviceParams.buildTraceParams(false,false);
                            // subCode carries the response code, for example "401" for a 401
                            // reply, or "0" when no response object came back.
                            builder.put("code","-1").put("subCode",response!=null?String.valueOf(response.getCode()):"0").put("msg","server error");
                            DcTraceHelper.sendTraceEvent("ALP_zeroRequestEnrolleeResult",builder.build());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void stopConfig() {
        ALog.d(TAG, "stopConfig");

        // The pending cloud request is cancelled first, then cleanup runs, then the background
        // task is cancelled, and only then does the state return to IDLE.
        cancelRequest(enrolleeRequest);

        cleanup();

        this.cancelTask();

        // reset state
        setState(ProvisionState.IDLE);
    }

    @Override
    public ProvisionState getState() {
        return state;
    }

    private void setState(ProvisionState state) {
        this.state = state;
    }

    /**
     * cancel(true) interrupts the task if it is still running; the reference is cleared in every
     * case, including when the task is already done.
     */
    private void cancelTask() {
        if (null != configTask && !configTask.isDone()) {
            configTask.cancel(true);
        }

        configTask = null;
    }

    @Override
    public boolean isEnabled() {
        // alink zero config is always enabled
        return true;
    }
}
