/*
 * Wraps a single int message code, set at construction and readable through the field or the
 * getter.
 */
package com.belsalin.iot.iot_library.entity;

public class ReloginMessage {
    public int message;

    public int getMessage() {
        return message;
    }

    public ReloginMessage(int message) {
        this.message = message;
    }
}
