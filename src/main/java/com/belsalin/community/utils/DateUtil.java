/*
 * Converts between Unix seconds and local date text. Formatting multiplies the seconds by 1000 for
 * Date, and getDate divides Calendar milliseconds by 1000.
 */
package com.belsalin.community.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates given as Unix seconds. */
public class DateUtil {

	public static String formatDate(long seconds) {
		return formatDate(seconds, "yyyy-MM-dd HH:mm");
	}

	public static String formatDate(long seconds, String pattern) {
		// Locale.CHINA fixes how names and digits are written, and the time zone is the device
		// default. For example, 0 with the default pattern in a UTC+8 zone gives 1970-01-01 08:00.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
	}

	/** True when the two times are less than a minute apart. */
	public static boolean isCloseEnough(long seconds1, long seconds2) {
		// For example, 100 and 159 are close (59 apart), while 100 and 160 are not.
		return Math.abs(seconds1 - seconds2) < 60;
	}

	/** The Unix seconds of the given local date and time; month counts from 0 as in Calendar. */
	public static long getDate(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// clear() resets the seconds and milliseconds that set() does not touch, so the result
		// falls on a whole minute rather than carrying over the current time.
		c.clear();
		c.set(year, month, day, hour, minute);
		return c.getTimeInMillis() / 1000;
	}
}
