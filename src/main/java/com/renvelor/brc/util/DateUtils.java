/*
 * Shared date and date-time SimpleDateFormat patterns using the default locale and time zone.
 */
package com.renvelor.brc.util;

import java.text.SimpleDateFormat;

public class DateUtils {
    public static final SimpleDateFormat DATE_yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
