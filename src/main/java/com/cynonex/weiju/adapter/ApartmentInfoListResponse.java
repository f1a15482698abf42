/*
 * Routes the outcome of an apartment list request to an InfoCallback. A CommandError on failure,
 * or the ApartmentInfoList on success, is handed on unchanged.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.apartment.ApartmentInfoList;

public class ApartmentInfoListResponse implements ResponseHandler<ApartmentInfoList> {
    final ApiClient2 service;
    final InfoCallback callback;

    ApartmentInfoListResponse(ApiClient2 service, InfoCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // A null callback is accepted, and the outcome is then dropped without raising an error.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(ApartmentInfoList info) {
        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
