package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.passwords.UnlockPasswordInfo;

/**
 * Delivers a single UnlockPasswordInfo result, or the CommandError from a failed request, to an
 * InfoCallback when one was provided.
 */
public class UnlockPasswordResponse implements ResponseHandler<UnlockPasswordInfo> {
    final ApiClient2 service;
    final InfoCallback callback;

    UnlockPasswordResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // Both handlers skip delivery when the callback is null, so this adapter never throws on a
        // missing listener.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(UnlockPasswordInfo info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
