package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.Info;

/**
 * Connects a generic Info response to an InfoCallback. Errors and results are passed on unchanged
 * when a callback exists.
 */
public class InfoResponse implements ResponseHandler<Info> {
    final ApiClient2 service;
    final InfoCallback callback;

    InfoResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // A null callback makes the handler discard the outcome instead of throwing.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(Info info) {
        if(this.callback != null) {
            // The Info reaches the caller unchanged, keeping its runtime subtype.
            this.callback.onSuccess(info);
        }
    }
}
