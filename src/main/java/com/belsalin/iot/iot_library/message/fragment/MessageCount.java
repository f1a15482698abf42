/*
 * Three int counters with getters and setters, each 0 until set, so a type missing from the reply
 * reads as no unread messages.
 */
package com.belsalin.iot.iot_library.message.fragment;

/**
 * Unread message counts per type (/message/center/record/messagetype/count).
 */
public class MessageCount {
    private int device;
    private int announcement;
    private int share;

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(int announcement) {
        this.announcement = announcement;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }
}
