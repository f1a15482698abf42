/*
 * Receives the cloud's answer to the enrollee-connect request sent by RouterConfigTask and moves
 * the shared RouterApConfigStrategy state to match. A 200 response moves the strategy to STARTED
 * and arms its timeout, leaving the final result to the strategy's device-found listener. A
 * transport failure or any other response reports a non-retryable SERVER_FAIL to the task's
 * callback through ParseState and marks the strategy FINISHED. Every outcome also sends an
 * ALP_routerRequestEnrolleeResult trace event.
 */
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public class EnrolleeResultCallback implements IoTCallback {
    private static final String TAG = "AWSS-AlinkRouterAPConfigStrategy";

    /**
     * The task supplies the provisioning callback that receives failure results and the strategy
     * whose state this callback reads and changes.
     */
    final RouterConfigTask task;

    EnrolleeResultCallback(RouterConfigTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(IoTRequest request, Exception e2) {
        PerformanceLog.trace(TAG, "reqEnrolleeResult", PerformanceLog.getJsonObject("result", "fail"));
        // The error extra captures the strategy state at the moment of failure, so it has to be
        // read before the state is overwritten with FINISHED just below.
        ParseState.getInstance().notifyResult(new ProvisionResultBuilder()
                .setRetryable(false)
                .setCallback(task.callback)
                .setSuccess(false)
                .setErrorCode(DCErrorCode.SERVER_FAIL().setMsg("RapiClientFail").setExtra(task.strategy.getState())));
        task.strategy.setState(ProvisionState.FINISHED);
        DcTraceHelper.sendTraceEvent("ALP_routerRequestEnrolleeResult", new ParamsBuilder(2)
                .put("code", "-1")
                .put("subCode", "-1")
                .put("msg", "apiClient onFail")
                .build());
    }

    @Override
    public void onResponse(IoTRequest request, IoTResponse response) {
        // A null response or any code other than 200 takes the failure branch; success does not
        // report a result here, it only arms the timeout and sets STARTED.
        if (response != null && response.getCode() == 200) {
            PerformanceLog.trace(TAG, "reqEnrolleeResult", PerformanceLog.getJsonObject("result", "success", "alinkid", IoTApiClient.getInstance().getAlinkId(response)));
            ALog.i(TAG, "RAP requestEnrollee success");
            task.strategy.scheduleTimeout(true, 20L);
            task.strategy.setState(ProvisionState.STARTED);
            DcTraceHelper.sendTraceEvent("ALP_routerRequestEnrolleeResult", new ParamsBuilder(2)
                    .put("code", "0")
                    .put("msg", "success")
                    .build());
        } else {
            PerformanceLog.trace(TAG, "reqEnrolleeResult", PerformanceLog.getJsonObject("result", "fail", "alinkid", IoTApiClient.getInstance().getAlinkId(response)));
            ALog.w(TAG, "routerRequestEnrolleeFail request=" + IoTApiClient.getInstance().requestToString(request) + ",response=" + IoTApiClient.getInstance().responseToString(response));
            ParseState.getInstance().notifyResult(new ProvisionResultBuilder()
                    .setRetryable(false)
                    .setCallback(task.callback)
                    .setSuccess(false)
                    .setErrorCode(DCErrorCode.SERVER_FAIL().setMsg("RonResponseFail").setExtra(task.strategy.getState())));
            task.strategy.setState(ProvisionState.FINISHED);
            // subCode carries the response's code, or "0" when there was no response at all, while
            // the transport-failure path always uses "-1".
            DcTraceHelper.sendTraceEvent("ALP_routerRequestEnrolleeResult", new ParamsBuilder(2)
                    .put("code", "-1")
                    .put("subCode", response != null ? String.valueOf(response.getCode()) : "0")
                    .put("msg", "routerRequestEnrolleeFail")
                    .build());
        }
    }
}
