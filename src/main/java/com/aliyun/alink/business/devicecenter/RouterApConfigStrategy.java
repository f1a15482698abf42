/*
 * Drives router-assisted provisioning through a singleton. startConfig stops any earlier run and
 * checks the product key. It installs a listener that reports success only when both productKey
 * and deviceName match the target, then submits a RouterConfigTask in the background. That task,
 * through RouterInfoCallback and EnrolleeResultCallback, calls back into subscribeRouterEvent and
 * setState. The router-event subscription only logs and traces what the router sends. stopConfig
 * tears down the enrollee request, discovery, subscription and task and returns the state to IDLE;
 * it runs at the start of each run and after a success.
 */
package com.aliyun.alink.business.devicecenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.channel.coap.request.CoapRequestPayload;
import com.aliyun.alink.business.devicecenter.channel.coap.response.CoapResponsePayload;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.business.devicecenter.config.model.RouterAwssEventWrapper;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPContext;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPRequest;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPResponse;
import com.aliyun.alink.linksdk.alcs.coap.IAlcsCoAPReqHandler;
import com.aliyun.alink.linksdk.tools.ALog;

import java.util.HashMap;
import java.util.concurrent.Future;

public class RouterApConfigStrategy extends BaseConfigStrategy implements IConfigStrategy {
    private static final String TAG = "AWSS-AlinkRouterAPConfigStrategy";

    /**
     * Future of the background RouterConfigTask; cancelConfigTask interrupts it if it is still
     * running.
     */
    private Future configTask = null;

    private AlcsCoAPRequest subscribeRequest = null;
    /**
     * A value of -1 means no subscription id is held, and cancelSubscription skips the CoapClient
     * cancel for it.
     */
    private long subscribeId = -1;

    /**
     * Read by the callbacks to attach the current state to error results; a run goes IDLE,
     * PREPARING, PREPARED, then STARTED or FINISHED.
     */
    private ProvisionState state = ProvisionState.IDLE;

    /**
     * Kept so stopConfig can unsubscribe at the same URI; cleared afterwards.
     */
    private String coapUri = null;

    private RouterApConfigStrategy() {
    }

    /**
     * Holder class: class initialization creates the single instance on the first getInstance
     * call, without explicit locking.
     */
    static class InstanceHolder {
        private final static RouterApConfigStrategy instance = new RouterApConfigStrategy();
    }

    public static RouterApConfigStrategy getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void startConfig(ProvisionCallback callback, BaseConfigParams arg) throws Exception {
        ALog.d(TAG, "startConfig RouterAP configParams=" + arg);
        // Stopping first cancels an earlier run's request, subscription and task and resets the
        // state to IDLE before the new params are stored.
        stopConfig();
        // The cast requires a ConfigParams; any other BaseConfigParams subclass makes startConfig
        // throw ClassCastException.
        this.configParams = (ConfigParams) arg;
        setState(ProvisionState.PREPARING);
        // A null or empty productKey fails at once with PARAMS_ERROR subcode 60201 and state
        // PREPARING as extra, and no task is submitted.
        if (TextUtils.isEmpty(configParams.productKey)) {
            ParseState.getInstance().notifyResult(new ProvisionResultBuilder()
                    .setCallback(callback)
                    .setSuccess(false)
                    .setErrorCode(DCErrorCode.PARAMS_ERROR().setMsg("productKey=empty").setSubcode(60201).setExtra(getState())));
            setState(ProvisionState.FINISHED);
            return;
        }
        setDeviceFoundListener(new DeviceFoundListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                if (deviceInfo == null) {
                    return;
                }
                // Events that arrive after running is cleared, such as after a success was already
                // reported, are dropped.
                if (!running.get()) {
                    ALog.d(TAG, "provision finished return.");
                    return;
                }
                // Both productKey and deviceName must match the configured target; any other
                // device found during the run is only logged.
                if (ByteUtils.isEqual(deviceInfo.productKey, configParams.productKey) && ByteUtils.isEqual(deviceInfo.deviceName, configParams.deviceName)) {
                    ALog.i(TAG, "onDeviceFound RouterAP Provision Success.");
                    PerformanceLog.trace(TAG, "connectap");
                    saveDeviceInfo(deviceInfo);
                    // running is cleared and the timeout disabled before the result is delivered,
                    // so later device events return early at the check above.
                    running.set(false);
                    setTimeoutEnabled(false);
                    ParseState.getInstance().notifyResult(new ProvisionResultBuilder()
                            .setCallback(callback)
                            .setSuccess(true)
                            .setDeviceInfo(deviceInfo));
                    setState(ProvisionState.FINISHED);
                    // stopConfig then resets the state from FINISHED to IDLE and tears down the
                    // subscription and background task.
                    stopConfig();
                } else {
                    ALog.i(TAG, "onDeviceFound RouterAP otherDeviceInfo=" + deviceInfo);
                }
            }
        });
        DcTraceHelper.sendTraceEvent("ALP_routerRequestEnrolleeStart", null);
        // The task runs off the caller's thread, and its Future is kept so stopConfig can cancel
        // it.
        configTask = BackgroundRunner.submit(new RouterConfigTask(this, callback));
    }

    /**
     * routerInfo is only logged; the subscription target is the gateway IP followed by port 5683
     * and the router event notification path.
     */
    void subscribeRouterEvent(DeviceInfo routerInfo) {
        ALog.d(TAG, "subcribeRouterEvent routerInfo=" + routerInfo);
        // Any earlier subscription is cancelled first, so repeated calls do not leave several
        // subscriptions open.
        cancelSubscription(subscribeRequest, subscribeId);
        coapUri = RouterInfoChecker.getInstance().getGatewayIp() + ":5683/sys/awss/router/event/notification/get";
        CoapRequestPayload payload = new CoapRequestPayload().new a().a("1.0").a(new HashMap()).b("awss.router.event.notification.get").a();
        ALog.d(TAG, "coapUri=" + coapUri);
        DcTraceHelper.sendTraceEvent("ALP_routerSubscribeStart", null);
        // The returned id is stored so stopConfig and the next subscribe call can cancel it.
        subscribeId = CoapClient.getInstance().subscribe(payload.toString(), coapUri, new IAlcsCoAPReqHandler() {
            @Override
            public void onReqComplete(AlcsCoAPContext context, int responseCode, AlcsCoAPResponse response) {
                ALog.d(TAG, "subcribeRouterEvent onReqComplete");
                CoapClient.getInstance().handleResponse(context, response);
                if (response != null) {
                    ALog.llog((byte) 3, TAG, "subcribeRouterEvent onReqComplete data=" + response.getPayloadString());
                    try {
                        // The first parse expects an event notification whose data object holds
                        // eventType; the event type is traced when it is non-empty.
                        CoapResponsePayload<RouterAwssEventWrapper> payload = JSONObject.parseObject(response.getPayloadString(), new TypeReference<CoapResponsePayload<RouterAwssEventWrapper>>() {
                        }.getType());
                        if (payload != null && payload.data != null) {
                            ALog.d(TAG, "subcribeRouterEvent onReqComplete eventType=" + payload.data.eventType);
                            if (!TextUtils.isEmpty(payload.data.eventType)) {
                                PerformanceLog.trace(TAG, payload.data.eventType);
                            }
                            DcTraceHelper.sendTraceEvent("ALP_routerSubscribeNotify", new ParamsBuilder(2)
                                    .put("eventType", payload.data.eventType)
                                    .build());
                        }
                    } catch (Exception e) {
                        // When data is not an object the typed parse throws, and the payload is
                        // parsed again with data as a string: "success" in any letter case traces
                        // code 0, any other value traces code -1 with that value.
                        ALog.w(TAG, "subcribeRouterEvent onReqComplete1 exception = " + e);
                        try {
                            CoapResponsePayload<String> payload = JSONObject.parseObject(response.getPayloadString(), new TypeReference<CoapResponsePayload<String>>() {
                            }.getType());
                            if (payload != null && "success".equalsIgnoreCase(payload.data)) {
                                ALog.d(TAG, "subcribeRouterEvent onReqComplete subscribeResult=" + payload.data);
                                DcTraceHelper.sendTraceEvent("ALP_routerSubscribeResult", new ParamsBuilder(2)
                                        .put("code", "0")
                                        .put("msg", "success")
                                        .build());
                            } else if (payload != null) {
                                ALog.d(TAG, "subcribeRouterEvent onReqComplete subscribeResult=" + payload.data);
                                DcTraceHelper.sendTraceEvent("ALP_routerSubscribeResult", new ParamsBuilder(2)
                                        .put("code", "-1")
                                        .put("msg", "fail subscribeMsg=" + payload.data)
                                        .build());
                            }
                        } catch (Exception e1) {
                            // A payload that fits neither shape is only logged, and the
                            // subscription is left in place.
                            ALog.w(TAG, "subcribeRouterEvent onReqComplete2 exception = " + e1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void stopConfig() {
        ALog.d(TAG, "stopConfig");
        cancelFuture(enrolleeFuture);
        resetDiscovery();
        cancelSubscription(subscribeRequest, subscribeId);
        cancelConfigTask();
        setState(ProvisionState.IDLE);
        // Builds the same notification-get payload used when subscribing and unsubscribes it at
        // the saved coapUri, which is still null if subscribeRouterEvent never ran in this run.
        CoapRequestPayload payload = new CoapRequestPayload().new a().a("1.0").a(new HashMap()).b("awss.router.event.notification.get").a();
        CoapClient.getInstance().unsubscribe(payload.toString(), coapUri);
        coapUri = null;
    }

    @Override
    public ProvisionState getState() {
        return state;
    }

    /**
     * Package-private setter used by RouterConfigTask and both callbacks; no transition is
     * checked, so any state may follow any other.
     */
    void setState(ProvisionState state) {
        this.state = state;
    }

    /**
     * Each argument is checked on its own, so a request or a subscription id can be cancelled
     * without the other.
     */
    private void cancelSubscription(AlcsCoAPRequest subLocalRequest, long subId) {
        if (subLocalRequest != null) {
            subLocalRequest.cancel();
        }
        if (subId != -1) {
            CoapClient.getInstance().cancelSubscribe(subId);
        }
    }

    /**
     * configTask is cleared even when the task had already finished, so the next run never sees a
     * stale Future.
     */
    private void cancelConfigTask() {
        if (configTask != null) {
            if (!configTask.isDone()) {
                configTask.cancel(true);
            }
        }
        configTask = null;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
