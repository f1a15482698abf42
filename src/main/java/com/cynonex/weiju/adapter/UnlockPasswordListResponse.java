package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.passwords.UnlockPasswordInfoList;

/**
 * Relays an UnlockPasswordInfoList result or a CommandError to an InfoCallback. Both values are
 * passed through unchanged, and a null callback is tolerated.
 */
public class UnlockPasswordListResponse implements ResponseHandler<UnlockPasswordInfoList> {
    final ApiClient2 service;
    final InfoCallback callback;

    UnlockPasswordListResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // With no callback, the failure is dropped rather than reported or thrown.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(UnlockPasswordInfoList info) {
        if(this.callback != null) {
            // The list object itself is forwarded, not a copy, so the callback sees exactly what
            // the response produced.
            this.callback.onSuccess(info);
        }
    }
}
