/*
 * Passes an UnlockWaveInfo result, or a CommandError on failure, directly to an InfoCallback.
 * Unlike the cache variant, it stores nothing.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.unlock.UnlockWaveInfo;

public class UnlockWaveResponse implements ResponseHandler<UnlockWaveInfo> {
    final ApiClient2 service;
    final InfoCallback callback;

    UnlockWaveResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // When the callback is null, both outcomes are discarded without error.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(UnlockWaveInfo info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
