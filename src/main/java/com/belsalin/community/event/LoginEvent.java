/*
 * Signals a login with a status code that stays 200 unless the int constructor supplies another.
 */
package com.belsalin.community.event;

public class LoginEvent {
   private int code = 200;

    public LoginEvent() {
    }

    public LoginEvent(int code) {
        this.code = code;
    }
}
