/*
 * Answers every access-token command at once with an unreachable failure, and makes no network
 * call.
 */
package com.cynonex.weiju;

import com.cynonex.weiju.command.token.AccessTokenCommand;
import com.cynonex.weiju.info.CommandError;

/**
 * Runs intercom commands. No intercom service is configured in this build, so a command is
 * answered the way the service answers when it cannot be reached: a failure.
 */
public class WeijuManage {

    public static final int ERROR_UNREACHABLE = -1;

    /**
     * A command with no callback is dropped silently; otherwise onFailure runs synchronously on
     * the caller's thread with status -1.
     */
    public static void execute(AccessTokenCommand command) {
        if (command.getCallback() != null) {
            command.getCallback().onFailure(new CommandError(ERROR_UNREACHABLE, "intercom service unreachable"));
        }
    }
}
