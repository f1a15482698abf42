/*
 * Holds the public fields of one run and formats its time two ways: a time of day in the device
 * locale, and a Chinese-locale date-and-weekday header for grouping.
 */
package com.belsalin.iot.iot_library.fragment.scene.entities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One run of a scene (/scene/log/list/get); result 0 is a failure. time is in milliseconds.
 */
public class Log {
    public String id;
    public String sceneId;
    public String sceneName;
    public String icon;
    public int result;
    public long time;

    /**
     * The run's time of day, e.g. "08:30".
     */
    public String getTime() {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe; both
        // formats use the device's default time zone.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The group header of the run: its date and weekday, e.g. "2024-05-06 星期一".
     */
    public String getHeadWeekday() {
        return new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA).format(new Date(time));
    }
}
