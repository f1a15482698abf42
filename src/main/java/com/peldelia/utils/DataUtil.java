/*
 * Formats epoch milliseconds with any pattern in the device's default locale and time zone, so
 * month and day names follow the phone's language.
 */
package com.peldelia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtil {

    /** time (milliseconds) in the given SimpleDateFormat pattern. */
    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
