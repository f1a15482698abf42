/*
 * Pairs an int event id with a push-switch string; both fields are public.
 */
package com.belsalin.iot.iot_library.entity;

public class DevicePushEvent {
    public int eventId;
    public String pushSwitch;

    public DevicePushEvent(int eventId, String pushSwitch) {
        this.eventId = eventId;
        this.pushSwitch = pushSwitch;
    }
}
