package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.Info;

/**
 * Forwards each Info result, or CommandError failure, to an InfoCallback, doing nothing when no
 * callback was supplied.
 */
public class InfoCallbackResponse implements ResponseHandler<Info> {
    final ApiClient2 service;
    final InfoCallback callback;

    InfoCallbackResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // The null guard lets a caller fire a request without observing its outcome; errors are
        // then lost silently.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(Info info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
