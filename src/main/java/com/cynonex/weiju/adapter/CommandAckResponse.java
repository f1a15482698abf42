/*
 * Adapts a ResponseHandler of Info to a CommandCallback. Failures forward their CommandError,
 * while a success only signals completion and discards the Info payload.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.CommandCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.Info;

public class CommandAckResponse implements ResponseHandler<Info> {
    final ApiClient2 service;
    final CommandCallback callback;

    CommandAckResponse(ApiClient2 service, CommandCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(Info info) {
        if(this.callback != null) {
            // The Info is not passed on; the callback learns only that the command succeeded.
            this.callback.onSuccess();
        }
    }
}
