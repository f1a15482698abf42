/*
 * Maps an Info response onto a CommandCallback. Errors are forwarded intact, and a success reports
 * completion without the Info it carried.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.CommandCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.Info;

public class CommandResultResponse implements ResponseHandler<Info> {
    final ApiClient2 service;
    final CommandCallback callback;

    CommandResultResponse(ApiClient2 service, CommandCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // A null callback makes both handlers no-ops, so construction with null is allowed.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(Info info) {
        if(this.callback != null) {
            // Only the fact of success reaches the caller; the Info object is not forwarded.
            this.callback.onSuccess();
        }
    }
}
