/*
 * Formats, parses and shifts dates using shared SimpleDateFormat instances and Calendars in the
 * default time zone.
 */
package com.galsatix.jiabaoproject.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	/**
	 * SimpleDateFormat keeps mutable state, so these shared instances must be used from one thread
	 * at a time.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

	public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
		return dateFormat.format(new Date(timeInMillis));
	}

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/** The date; throws when the text does not match the format. */
	public static Date stringFormatToDate(String date, SimpleDateFormat dateFormat) throws ParseException {
		return dateFormat.parse(date);
	}

	public static String dateFormatToString(Date date, SimpleDateFormat dateFormat) {
		return dateFormat.format(date);
	}

	/** Calendar.DAY_OF_WEEK of the date: 1 for Sunday to 7 for Saturday. */
	public static int getWeekFromDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/** Whole days from start to end. */
	public static int subtractDateForDay(Date end, Date start) {
		// Integer division truncates toward zero, so 36 hours gives 1 and an end before the start
		// gives 0 or a negative number. A day spanning a daylight-saving change can be 23 or 25
		// hours.
		return (int) ((end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
	}

	public static Date addDate(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar rolls over months and years, so adding 1 day to January 31 gives February 1;
		// negative days go back.
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	public static Date addMin(Date date, int minutes) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.MINUTE, minutes);
		return c.getTime();
	}
}
