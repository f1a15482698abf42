/*
 * Holds no state, so only its type carries meaning to a receiver.
 */
package com.belsalin.community.event;

public class LogoutEvent {
    public LogoutEvent() {
    }
}
