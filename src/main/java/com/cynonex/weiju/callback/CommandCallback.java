/*
 * Outcome handler for commands that return no data, only success or a CommandError.
 */
package com.cynonex.weiju.callback;

import com.cynonex.weiju.info.CommandError;

public interface CommandCallback {
    void onSuccess();

    void onFailure(CommandError error);
}
