/*
 * Formats and parses with a fresh SimpleDateFormat in Locale.US on each call, so no formatter is
 * shared between threads.
 */
package com.peldelia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Conver {

    /** The form the gateway takes for time_sync and that user records keep: yyyy-MM-dd HH:mm:ss. */
    public static String AuthTimeDateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** Reads a date that starts yyyy-MM-dd (any time after it is ignored); null if it does not. */
    public static Date StringToDate(String s) {
        try {
            // Parsing is lenient by default, so month 13 rolls into the next year instead of
            // failing. A null s throws NullPointerException, which is caught below.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
