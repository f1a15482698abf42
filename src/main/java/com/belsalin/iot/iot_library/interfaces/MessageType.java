/*
 * String constants for message kinds (MESSAGE, NOTICE) and their child types: share, announcement
 * and device.
 */
package com.belsalin.iot.iot_library.interfaces;

public interface MessageType {
    interface Type {
        String MESSAGE = "MESSAGE";
        String NOTICE = "NOTICE";
    }

    interface ChildMessageType {
        String SHARE = "share";
        String ANNOUNCEMENT = "announcement";
        String DEVICE = "device";
    }
}
