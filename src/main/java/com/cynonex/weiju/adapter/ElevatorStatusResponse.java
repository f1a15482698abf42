package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.elevator.ElevatorStatusInfo;

/**
 * Forwards an ElevatorStatusInfo success, or a CommandError failure, to the InfoCallback supplied
 * when the handler was built.
 */
public class ElevatorStatusResponse implements ResponseHandler<ElevatorStatusInfo> {
    final ApiClient2 service;
    final InfoCallback callback;

    ElevatorStatusResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // With a null callback the outcome is dropped; neither branch throws.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(ElevatorStatusInfo info) {
        if(this.callback != null) {
            // The status object is delivered as received, with no copying or checks.
            this.callback.onSuccess(info);
        }
    }
}
