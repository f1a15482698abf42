/*
 * Pins down DateUtils against the pattern P: comparison codes, format conversion, timestamp round
 * trips, duration text, and the message-group titles that depend on the current clock.
 */
package com.belsalin.iot.iot_library.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import org.junit.Test;

/** Date rules the doorbell, camera, message and community screens rest on. */
public class DateUtilsTest {
    private static final String P = "yyyy-MM-dd HH:mm";

    @Test
    public void comparesDates() {
        // The codes as asserted are 1 when the first date is later, 2 when they are equal, 3 when
        // it is earlier, and 0 when a string fails to parse.
        assertEquals(1, DateUtils.getTimeCompareSize("2024-05-02 10:00", "2024-05-01 10:00", P));
        assertEquals(2, DateUtils.getTimeCompareSize("2024-05-01 10:00", "2024-05-01 10:00", P));
        assertEquals(3, DateUtils.getTimeCompareSize("2024-05-01 09:59", "2024-05-01 10:00", P));
        assertEquals(0, DateUtils.getTimeCompareSize("not a date", "2024-05-01 10:00", P));
        // True only when the first date is strictly later; a null first argument gives false
        // instead of throwing.
        assertTrue(DateUtils.isDateCompareBefore("2024-05-02 10:00", "2024-05-01 10:00", P));
        assertFalse(DateUtils.isDateCompareBefore("2024-05-01 10:00", "2024-05-01 10:00", P));
        assertFalse(DateUtils.isDateCompareBefore(null, "2024-05-01 10:00", P));
    }

    @Test
    public void convertsAndFormats() {
        assertEquals("05/01 10:00", DateUtils.getFormatConversion("2024-05-01 10:00", P, "MM/dd HH:mm"));
        // An unparseable input is returned unchanged rather than empty.
        assertEquals("garbage", DateUtils.getFormatConversion("garbage", P, "MM/dd HH:mm"));
        // The millisecond stamp converts back to the same text, and stampToDate without a pattern
        // keeps only the day.
        String stamp = DateUtils.date2TimeStampMillis("2024-05-01 10:00", P);
        assertEquals("2024-05-01 10:00", DateUtils.stampToDate(stamp, P));
        assertEquals("2024-05-01", DateUtils.stampToDate(stamp));
        // A failed parse yields an empty string.
        assertEquals("", DateUtils.date2TimeStampMillis("x", P));
        // 65000 ms is 1 minute 5 seconds, giving "01:05"; 3661000 ms is 1 hour 1 minute 1 second,
        // and only then does an hour field appear. A negative span gives "00:00".
        assertEquals("01:05", DateUtils.betweenTime(0, 65_000));
        assertEquals("01:01:01", DateUtils.betweenTime(0, 3_661_000));
        assertEquals("00:00", DateUtils.betweenTime(5_000, 0));
    }

    @Test
    public void messageGroupTitles() {
        DateUtils d = new DateUtils();
        assertEquals("今天", d.covertDate2TitleDate(null, String.valueOf(System.currentTimeMillis())));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -1);
        // The expected title for yesterday depends on whether yesterday falls in the current year,
        // so it is computed the same way and still holds on the first day of a year.
        String yesterday = c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? "昨天" : DateUtils.formatDate("yyyy-MM-dd", c.getTimeInMillis());
        assertEquals(yesterday, d.covertDate2TitleDate(null, String.valueOf(c.getTimeInMillis())));
        assertEquals("2020-03-04", d.covertDate2TitleDate(null, DateUtils.date2TimeStampMillis("2020-03-04 08:00", P)));
        // The footer keeps only the time of day.
        assertEquals("08:00", d.covertDate2fotterDate(DateUtils.date2TimeStampMillis("2020-03-04 08:00", P)));
    }
}
