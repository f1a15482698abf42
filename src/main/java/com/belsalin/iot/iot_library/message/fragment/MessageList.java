/*
 * Only getDate reads anything back: title, desc and icon have setters but no getters here, and
 * getDate returns the time string.
 */
package com.belsalin.iot.iot_library.message.fragment;

/**
 * One row of the device message list.
 */
public class MessageList {
    private String title;
    private String desc;
    private String icon;
    private String time;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTime(String time) {
        this.time = time;
    }
    
    /**
     * The row's date, the same text as its time.
     */
    public String getDate() {
        return time;
    }
}
