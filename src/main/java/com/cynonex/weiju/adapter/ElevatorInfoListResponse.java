package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.elevator.ElevatorInfoList;

/**
 * Relays an ElevatorInfoList, or the CommandError of a failed request, to an InfoCallback. The
 * value is handed over exactly as received.
 */
public class ElevatorInfoListResponse implements ResponseHandler<ElevatorInfoList> {
    final ApiClient2 service;
    final InfoCallback callback;

    ElevatorInfoListResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // Both handlers tolerate a null callback by doing nothing, so a request may be sent
        // without listening for its result.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(ElevatorInfoList info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
