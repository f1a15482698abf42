/*
 * Formats durations and timestamps as text. secondToTime splits a count of seconds into days,
 * hours, minutes and seconds, while the other methods turn epoch timestamps into date strings. The
 * string-based methods return "" for null, empty or "null" input, and fall back to a default
 * pattern when none is given.
 */
package com.renvelor.brc.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间的一些计算
 */
public class TimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 解析时间 分秒
     */
    public static String secondToTime(long second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(second)}, null, changeQuickRedirect, true, 7338, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        String str = "";
        // Each unit is what remains after the larger units are removed: for 90061, day is 1, hour
        // is 25 - 24 = 1, min is 1501 - 1440 - 60 = 1 and s is 1.
        long day = second / (24 * 60 * 60);
        long hour = (second / (60 * 60) - day * 24);
        long min = ((second / 60) - day * 24 * 60 - hour * 60);
        long s = (second - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // Below one day the hour is printed only when there is one, and minutes and seconds are
        // zero-padded to two digits. For example, 3725 gives "1小时02分05秒" and 125 "02分05秒".
        if (0 < day) {
            // With a day present, no unit is padded or omitted, so 90061 gives "1天1小时1分1秒".
            str += day + "天" + hour + "小时" + min + "分" + s + "秒";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (0 < hour) {
                stringBuilder.append(hour).append("小时");
            }
            if (min < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(min);
            stringBuilder.append("分");
            if (s < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(s);
            stringBuilder.append("秒");
            return stringBuilder.toString();
        }

        return str;
    }

    /**
     * One formatter shared by every getFormatTime call, using the default time zone.
     */
    public final static SimpleDateFormat SDF_yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static String getFormatTime(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, null, changeQuickRedirect, true, 7339, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        // time is read as milliseconds since the epoch.
        Date date = new Date(time);
        return SDF_yyyy_MM_dd_HH_mm_ss.format(date);
    }

    /**
     * 将秒级时间戳转为日期字符串
     */
    public static String timeStamp2Date(String seconds, String format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seconds, format}, null, changeQuickRedirect, true, 7340, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        // Blank input and the literal text "null" both give an empty string instead of a parse
        // error.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Seconds are turned into milliseconds by appending three zeros to the text, so
        // "1600000000" becomes 1600000000000; text that is not a whole number makes Long.valueOf
        // throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    public static String milliTimeStamp2Date(String seconds, String format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seconds, format}, null, changeQuickRedirect, true, 7341, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) return (String) proxy.result;
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            // In this default pattern, '*', '/' and '#' are not pattern letters, so
            // SimpleDateFormat copies them into the output as literal separators.
            format = "yyyy*MM/dd#HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Unlike timeStamp2Date, the text is already in milliseconds, so no zeros are appended.
        return sdf.format(new Date(Long.valueOf(seconds)));
    }
}
