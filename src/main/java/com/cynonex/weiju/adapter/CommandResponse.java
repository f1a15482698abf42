/*
 * Turns an Info response into CommandCallback events. A failure carries its CommandError on, and a
 * success becomes a bare completion signal.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.CommandCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.Info;

public class CommandResponse implements ResponseHandler<Info> {
    final ApiClient2 service;
    final CommandCallback callback;

    CommandResponse(ApiClient2 service, CommandCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // When no callback was given, both outcomes are silently ignored rather than throwing.
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(Info info) {
        if (this.callback != null) {
            // The received Info is dropped here, so callers needing response data must use an
            // InfoCallback-based handler instead.
            this.callback.onSuccess();
        }
    }
}
