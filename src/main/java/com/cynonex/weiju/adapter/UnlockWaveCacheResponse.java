/*
 * Stores the content of a successful CreateUnlockWaveInfo response through WaveCacheManager under
 * cacheKey, then notifies the InfoCallback. Failures skip caching and only forward the
 * CommandError.
 */
package com.cynonex.weiju.adapter;

import android.content.Context;

import com.cynonex.weiju.WaveCacheManager;
import com.cynonex.weiju.callback.InfoCallback;
import com.cynonex.weiju.info.CommandError;
import com.cynonex.weiju.info.unlock.CreateUnlockWaveInfo;

public class UnlockWaveCacheResponse implements ResponseHandler<CreateUnlockWaveInfo> {
    final ApiClient2 service;
    final Context context;
    final String cacheKey;
    final InfoCallback callback;

    UnlockWaveCacheResponse(ApiClient2 service, Context context, String cacheKey, InfoCallback callback) {
        this.service = service;
        this.context = context;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void onFailure(CommandError error) {
        // A failure writes nothing to the cache, so any earlier entry under cacheKey stays as it
        // was.
        if(this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(CreateUnlockWaveInfo info) {
        // Saving happens before the callback fires, so the content is already stored when the
        // caller reacts. It also runs when the callback is null, but a null info would throw a
        // NullPointerException here.
        WaveCacheManager.getInstance().save(context, cacheKey, info.getContent());

        if(this.callback != null) {
            this.callback.onSuccess(info);
        }
    }
}
