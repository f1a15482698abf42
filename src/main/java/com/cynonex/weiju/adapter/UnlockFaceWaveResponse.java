package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.unlock.UnlockFaceWaveInfo;

/**
 * Hands an UnlockFaceWaveInfo result, or a CommandError on failure, to the InfoCallback given at
 * construction, without altering either value.
 */
public class UnlockFaceWaveResponse implements ResponseHandler<UnlockFaceWaveInfo> {
    final ApiClient2 service;
    final InfoCallback callback;

    UnlockFaceWaveResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // Supplying null as the callback is permitted; both outcomes are then ignored.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(UnlockFaceWaveInfo info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
