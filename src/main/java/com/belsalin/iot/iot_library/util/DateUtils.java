/*
 * Static helpers turn millisecond timestamps and date texts into other date texts through
 * SimpleDateFormat patterns, and compare two date texts. Parsing always goes through stringToDate,
 * which turns any failure into null. Each caller maps that null to its own fallback: the input
 * text, an empty string, 0 or false. The two instance methods build the day title and the
 * time-of-day label of a message list from a timestamp string.
 */
package com.belsalin.iot.iot_library.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, parsing and comparing. Timestamps are in milliseconds.
 */
public class DateUtils {

    /**
     * A new formatter is made on every call, so no SimpleDateFormat instance is shared between
     * threads. The default locale decides month and day names.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String getTime(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /**
     * Re-formats a date text from one pattern to another; the text itself when it does not parse.
     */
    public static String getFormatConversion(String text, String fromPattern, String toPattern) {
        Date date = stringToDate(text, fromPattern);
        return date == null ? text : format(toPattern).format(date);
    }

    /**
     * The date of the text, or null when it does not parse.
     */
    public static Date stringToDate(String text, String pattern) {
        try {
            return format(pattern).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String stampToDate(String stamp) {
        return stampToDate(stamp, "yyyy-MM-dd");
    }

    public static String stampToDate(String stamp, String pattern) {
        // The stamp must be a decimal millisecond count. Long.parseLong throws
        // NumberFormatException otherwise, for example on an empty string.
        return format(pattern).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * The text in milliseconds, as a string.
     */
    public static String date2TimeStampMillis(String text, String pattern) {
        Date date = stringToDate(text, pattern);
        return date == null ? "" : String.valueOf(date.getTime());
    }

    /**
     * Compares two date texts: 1 when the first is later, 2 when they are equal, 3 when the first
     * is earlier; 0 when one does not parse.
     */
    public static int getTimeCompareSize(String first, String second, String pattern) {
        Date a = stringToDate(first, pattern);
        Date b = stringToDate(second, pattern);
        if (a == null || b == null) {
            return 0;
        }
        // Example with pattern HH:mm: "10:30" against "09:15" gives 1, the same text twice gives
        // 2, and the reverse order gives 3.
        return a.after(b) ? 1 : a.equals(b) ? 2 : 3;
    }

    /**
     * True when the second date is before the first.
     */
    public static boolean isDateCompareBefore(String first, String second, String pattern) {
        Date a = stringToDate(first, pattern);
        Date b = stringToDate(second, pattern);
        // Unparsable input gives false, and so do two equal times.
        return a != null && b != null && b.before(a);
    }

    public static String formatDate(String pattern, long time) {
        return format(pattern).format(new Date(time));
    }

    /**
     * A null time formats the current time.
     */
    public static String formatDate(String pattern, Long time) {
        // time is checked for null before it is unboxed, and the unboxed long selects the
        // primitive overload; unboxing a null would throw.
        return formatDate(pattern, time == null ? System.currentTimeMillis() : time);
    }

    /**
     * The time from start to end as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String betweenTime(long start, long end) {
        // Negative spans are clamped to zero, and integer division drops sub-second remainders.
        // Example: start 0 and end 3725000 give s = 3725, so 3725/3600 = 1, 3725/60%60 = 2 and
        // 3725%60 = 5, which makes 01:02:05; end 125000 gives 02:05.
        long s = Math.max(0, (end - start) / 1000);
        return s >= 3600 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /**
     * The group title of a message time: "今天", "昨天" or its date.
     */
    public String covertDate2TitleDate(Context context, String stamp) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(stamp));
        Calendar today = Calendar.getInstance();
        // Day of year is compared only when both times fall in the same calendar year; in every
        // other case, and for a later or future day, the date text is returned.
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int diff = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                return "今天";
            } else if (diff == 1) {
                return "昨天";
            }
        }
        return format("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * The time of day of a message time, "HH:mm".
     */
    public String covertDate2fotterDate(String stamp) {
        // As with stampToDate, a non-numeric stamp throws NumberFormatException.
        return format("HH:mm").format(new Date(Long.parseLong(stamp)));
    }
}
