/*
 * Generic outcome handler: onSuccess carries a typed result, onFailure a CommandError.
 */
package com.cynonex.weiju.adapter;

import com.cynonex.weiju.info.CommandError;

/** Receives the outcome of one intercom request. */
public interface ResponseHandler<T> {
    void onSuccess(T info);

    void onFailure(CommandError error);
}
