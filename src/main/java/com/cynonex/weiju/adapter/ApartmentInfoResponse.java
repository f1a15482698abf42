/*
 * Passes a single ApartmentInfo result, or the CommandError of a failed request, straight through
 * to the InfoCallback given at construction.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.apartment.ApartmentInfo;

public class ApartmentInfoResponse implements ResponseHandler<ApartmentInfo> {
    final ApiClient2 service;
    final InfoCallback callback;

    ApartmentInfoResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // Callers may pass a null callback; both handlers then return without doing anything, so
        // no NullPointerException arises here.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(ApartmentInfo info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
