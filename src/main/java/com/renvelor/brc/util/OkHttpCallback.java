package com.renvelor.brc.util;

/**
 * Callback of a plain OkHttp call (enqueue); callers give onFailure and onResponse.
 */
public abstract class OkHttpCallback implements okhttp3.Callback {
}
