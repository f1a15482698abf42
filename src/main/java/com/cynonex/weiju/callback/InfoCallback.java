/*
 * Outcome handler for commands that deliver a typed result on success.
 */
package com.cynonex.weiju.callback;

import com.cynonex.weiju.info.CommandError;

public interface InfoCallback<T> {
    void onSuccess(T info);

    void onFailure(CommandError error);
}
