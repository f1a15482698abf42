/*
 * Reads single calendar fields from a Date through one helper that builds a fresh Calendar in the
 * default time zone on each call.
 */
package com.galsatix.jiabaoproject.utils;

import java.util.Calendar;
import java.util.Date;

/** Fields of a date in local time; the month counts from 1. */
public class DateUtil {

	private static int get(Date date, int field) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(field);
	}

	public static int getYear(Date date) {
		return get(date, Calendar.YEAR);
	}

	public static int getMonth(Date date) {
		// Calendar.MONTH is zero-based, so January gives 0 + 1 = 1.
		return get(date, Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		return get(date, Calendar.DAY_OF_MONTH);
	}

	public static int getHour(Date date) {
		// HOUR_OF_DAY runs from 0 to 23.
		return get(date, Calendar.HOUR_OF_DAY);
	}

	public static int getMinute(Date date) {
		return get(date, Calendar.MINUTE);
	}
}
