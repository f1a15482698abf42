/*
 * Holds only the event id, which callers set and read through the plain accessor pair.
 */
package com.belsalin.iot.iot_library.entity;

/**
 * A device event of an alarm-info reply.
 */
public class EventModel {
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
