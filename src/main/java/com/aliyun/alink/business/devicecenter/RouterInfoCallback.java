/*
 * Continues RouterConfigTask once the router's device info is fetched. A failed lookup, null data
 * or data failing isValid reports PARAMS_ERROR subcode 60201 to the task's callback and marks the
 * strategy FINISHED. Otherwise startRouterConfig proceeds with the fetched info.
 */
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.linksdk.tools.ALog;

public class RouterInfoCallback implements CallbackListener<DeviceInfo> {
    private static final String TAG = "AWSS-AlinkRouterAPConfigStrategy";

    final RouterConfigTask task;

    RouterInfoCallback(RouterConfigTask task) {
        this.task = task;
    }

    @Override
    public void onRouterInfo(boolean success, DeviceInfo data) {
        ALog.w(TAG, "startConfig getRouterInfo success=" + success + ", data=" + data);
        // The error extra records the strategy state before it is set to FINISHED, and no
        // subscription or enrollee request is made on this path.
        if (!success || data == null || !data.isValid()) {
            ParseState.getInstance().notifyResult(new ProvisionResultBuilder()
                    .setCallback(task.callback)
                    .setSuccess(false)
                    .setErrorCode(DCErrorCode.PARAMS_ERROR().setMsg("regPk&regDn=empty").setSubcode(60201).setExtra(task.strategy.getState())));
            task.strategy.setState(ProvisionState.FINISHED);
            return;
        }
        task.startRouterConfig(data);
    }
}
