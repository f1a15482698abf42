/*
 * Holds fixed sign-in arguments plus a changeable callback; set the callback before passing the
 * command to WeijuManage.execute, which reports the outcome through it.
 */
package com.cynonex.weiju.command.token;

import android.content.Context;

import com.cynonex.weiju.callback.CommandCallback;

/** Signs in to the building-intercom service with the app's id and key and the gateway serial. */
public class AccessTokenCommand {
    private final Context context;
    private final String appId;
    private final String appKey;
    private final String account;
    private final int type;
    /**
     * Null unless setCallback is called; with null, execution reports nothing.
     */
    private CommandCallback callback;

    public AccessTokenCommand(Context context, String appId, String appKey, String account, int type) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.account = account;
        this.type = type;
    }

    public void setCallback(CommandCallback callback) {
        this.callback = callback;
    }

    public CommandCallback getCallback() {
        return callback;
    }
}
