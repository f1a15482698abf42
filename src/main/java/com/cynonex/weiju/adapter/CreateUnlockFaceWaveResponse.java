/*
 * Delivers a CreateUnlockFaceWaveInfo result, or the CommandError from a failed request, to an
 * InfoCallback without transforming either value.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.unlock.CreateUnlockFaceWaveInfo;

public class CreateUnlockFaceWaveResponse implements ResponseHandler<CreateUnlockFaceWaveInfo> {
    final ApiClient2 service;
    final InfoCallback callback;

    CreateUnlockFaceWaveResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // The null check lets callers omit a callback; in that case the result is simply
        // discarded.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(CreateUnlockFaceWaveInfo info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
