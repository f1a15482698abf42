/*
 * Static date helpers for formatting, parsing and comparing dates and for building day and weekday
 * labels in Chinese, all working in the device's default time zone through Calendar and
 * SimpleDateFormat. Each call creates its own SimpleDateFormat or Calendar, so no formatter state
 * is shared between calls. getMilByCompareTime chains the others: formartTimeStr pads the pieces
 * of a yyyyMMdd date, dateToStamp or timeToStamp converts the time, and the result is a
 * millisecond delay. getDateNick falls back to formatDate for dates other than today and tomorrow.
 * Most methods first let PatchProxy.proxy supply the result.
 */
package com.renvelor.brc.ui.me.familyalbum.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Java中时间格式串(例如yyyy-MM-dd HH:mm:ss)各个字母代表的含义如下：
 * y 表示 Year
 * M 表示 Month
 * d 表示 Day(指的是“day in month” --一月中的第几天)
 * E 表示 Day name in week (指的是“day in week” --一星期中的第几天)
 * D 表示 Day in year (指的是“day in year” --一年中的第几天)
 * H 表示 hour in day (0-23)(24小时制)
 * h 表示 hour in am/pm (1-12)(12小时制)
 * s 表示 second in minute (0-59) (一分钟中的秒数)
 * S 表示 millisecond，毫秒
 * m 表示 minute in hour ，分钟
 * a 表示 am/pm marker 上下午
 * z 表示 time zone General time zone 时区
 * Z 表示 time zone RFC 822 time zone 时区
 * G == Era designator // AD
 */
public class DateUtil {
    /**
     * When PatchProxy.proxy reports a call as supported, that result is returned in place of the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 格式化时间
     */
    public static String formatDate(Date date, String format) {
        Object[] array = {date, format};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6506, new Class[]{Date.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The pattern is read by SimpleDateFormat in the default locale, so pattern MM-dd gives
        // 03-05 for the fifth day of March; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 格式化时间
     */
    public static String formatDate(Date date) {
        Object[] array = {date};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6507, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fixed 24-hour pattern with zero-padded fields, so 2:05 pm gives 14:05:00 as its time
        // part.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 返回 日历中 startWeek(周的第一天)到今天总共有多少天
     */
    public static int getTotalDays(int startWeek, int endDay) {
        Object[] array = {new Integer(startWeek), new Integer(endDay)};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6508, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts whole 7-day rows: the first row holds 8 - startWeek days, and the remaining days
        // fill ceil(rest / 7) more rows. For example, startWeek 3 and endDay 30 give 30 - 5 = 25,
        // ceil(25 / 7) = 4, (4 + 1) * 7 = 35; startWeek 3 and endDay 3 give ceil(-2 / 7) = 0, so
        // 7.
        return (((int) Math.ceil(((double) (endDay - (8 - startWeek))) / 7.0d)) + 1) * 7;
    }

    /**
     * Compares only the year, month and day of month in the default time zone, so 00:10 and 23:50
     * on the same day give true. One Calendar is reused, which is why all three fields of day1 are
     * read before setTime(day2) replaces them.
     */
    public static boolean isSameDay(Date day1, Date day2) {
        Object[] array = {day1, day2};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6509, new Class[]{Date.class, Date.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Calendar ca1 = Calendar.getInstance();
        ca1.setTime(day1);
        int dayOfMonth1 = ca1.get(Calendar.DAY_OF_MONTH);
        int month1 = ca1.get(Calendar.MONTH);
        int year1 = ca1.get(Calendar.YEAR);
        ca1.setTime(day2);
        int dayOfMonth2 = ca1.get(Calendar.DAY_OF_MONTH);
        int month2 = ca1.get(Calendar.MONTH);
        int year2 = ca1.get(Calendar.YEAR);
        return dayOfMonth1 == dayOfMonth2 && month1 == month2 && year1 == year2;
    }

    /**
     * 将字符串转为时间
     */
    public static Date parse(String dateTime, String format) {
        Object[] array = {dateTime, format};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6510, new Class[]{String.class, String.class}, Date.class);
        if (result.isSupported) {
            return (Date) result.result;
        }
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over; for example,
        // month 13 becomes January of the next year instead of failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Stays null when dateTime does not match; the ParseException is only printed, so callers
        // must check for null.
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Pads date or time fields to two characters: null gives 00, 5 gives 05, and strings of two or
     * more characters are returned unchanged.
     */
    public static String formartTimeStr(String number) {
        Object[] array = {number};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6511, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return number == null ? "00" : number.length() == 1 ? "0" + number : number;
    }

    /**
     * 比较日期
     * -1 day1在day2日期后面
     * 0  相等
     * 1  day1在day2日期之前
     */
    public static int compareDate(Date day1, Date day2) {
        Object[] array = {day1, day2};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6512, new Class[]{Date.class, Date.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Compares exact millisecond instants, not calendar days, so two different times on one
        // day still give 1 or -1; the sign is the reverse of Date.compareTo.
        return day1.getTime() < day2.getTime() ? 1 : day1.getTime() == day2.getTime() ? 0 : -1;
    }

    /**
     * Parses a yyyy-MM-dd string and maps Calendar.DAY_OF_WEEK (1 for Sunday to 7 for Saturday)
     * onto weekDays by subtracting one, so a Wednesday gives 4 - 1 = 3, which is 星期三. A string
     * that does not parse throws ParseException to the caller, and the label is also printed to
     * standard output.
     */
    public static String dateToWeek(String datetime) throws ParseException {
        Object[] array = {datetime};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6513, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        datet = f.parse(datetime);
        cal.setTime(datet);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        System.out.println(weekDays[w]);
        return weekDays[w];
    }

    /**
     * 获取当天星期几
     */
    public static String getWeek(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6514, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String w = "";
        Calendar ca = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so case 1 is 周日 and case 4 is 周三.
        int mWay = ca.get(Calendar.DAY_OF_WEEK);

        switch (mWay) {
            case 1:
                w = "周日";
                break;
            case 2:
                w = "周一";
                break;
            case 3:
                w = "周二";
                break;
            case 4:
                w = "周三";
                break;
            case 5:
                w = "周四";
                break;
            case 6:
                w = "周五";
                break;
            case 7:
                w = "周六";
                break;
            default:
                break;
        }
        return w;
    }

    /**
     * 格式化语音时间
     */
    public static String formatSpeechDateTime(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6515, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // substring(0, 7) keeps the five MM-dd characters and the two spaces after them, so the
        // am/pm marker and hh:mm never appear; with the added space the result is month-day, three
        // spaces, then today's getWeek label.
        String time = new SimpleDateFormat("MM-dd  a hh:mm").format(new Date()).substring(0,7);
        return time + " " + getWeek();
    }

    /**
     * 数字对照字典
     */
    public static int numeralToDigital(String s) {
        Object[] array = {s};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6516, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        int b;
        // Matches whole strings only, covering 一 to 十二, with 两 also mapping to 2; anything else,
        // such as 十三 or the digit 3, gives 0, and a null s throws NullPointerException in the
        // string switch.
        switch (s) {
            case "一":
                b = 1;
                break;
            case "二":
            case "两":
                b = 2;
                break;
            case "三":
                b = 3;
                break;
            case "四":
                b = 4;
                break;
            case "五":
                b = 5;
                break;
            case "六":
                b = 6;
                break;
            case "七":
                b = 7;
                break;
            case "八":
                b = 8;
                break;
            case "九":
                b = 9;
                break;
            case "十":
                b = 10;
                break;
            case "十一":
                b = 11;
                break;
            case "十二":
                b = 12;
                break;
            default:
                b = 0;
                break;
        }
        return b;
    }

    /**
     * 比较时间
     */
    public static boolean compareDateTime (String year, String month, String day, int hour) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{year, month, day, new Integer(hour)}, null, changeQuickRedirect, true, 6517, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        int mYear = ca.get(Calendar.YEAR);    //获取年月日时分秒
        // Calendar.MONTH starts at 0, so adding 1 gives 1 to 12, which can be compared with the
        // month argument.
        int mMonth = ca.get(Calendar.MONTH) + 1;
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        int mHour = ca.get(Calendar.HOUR_OF_DAY);

        // True only when the given moment is in a later hour than now, compared field by field
        // from year down. If it is now 14:xx, the same day with hour 15 gives true and with hour
        // 14 gives false; non-numeric strings throw NumberFormatException.
        return Integer.parseInt(year) > mYear || (Integer.parseInt(year) == mYear && (Integer.parseInt(month) > mMonth
                || ((Integer.parseInt(month) == mMonth) && (Integer.parseInt(day) > mDay
                || ((Integer.parseInt(day) == mDay) && hour > mHour)))));
    }


    /**
     * Returns today as year-month-day without zero padding, so the fifth day of March gives -3-5
     * after the year.
     */
    public static String getDate(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6518, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        StringBuilder sb = new StringBuilder();

        String year = ca.get(Calendar.YEAR) + "";    //获取年月日时分秒
        String month = ca.get(Calendar.MONTH) + 1 +"";
        String day = ca.get(Calendar.DAY_OF_MONTH)+"";
        int mHour = ca.get(Calendar.HOUR_OF_DAY);
        int mMinute = ca.get(Calendar.MINUTE);
        int mSecond = ca.get(Calendar.SECOND);
        long mMillionSecond = ca.get(Calendar.MILLISECOND);

        return sb.append(year).append("-")
                .append(month).append("-")
                .append(day).toString();
    }

    /**
     * Uses the same fields as getDate joined by 年, 月 and 日, again without padding, so the fifth
     * day of March ends in 3月5日.
     */
    public static String getCurDate(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6519, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String month;
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        StringBuilder sb = new StringBuilder();

        String year = ca.get(Calendar.YEAR) + "";    //获取年月日
        month = ca.get(Calendar.MONTH) + 1 +"";
        String day = ca.get(Calendar.DAY_OF_MONTH)+"";

        return sb.append(year).append("年")
                .append(month).append("月")
                .append(day).append("日")
                .toString();

    }

    /**
     * 获取当前小时
     */
    public static int getCurTime(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6520, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        // HOUR_OF_DAY runs from 0 to 23, so 2 pm returns 14.
        return ca.get(Calendar.HOUR_OF_DAY);
    }


    /**
     * Builds the same unpadded year-month-day string as getDate.
     */
    public static String getTodayDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6521, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        StringBuilder sb = new StringBuilder();
        String year = ca.get(Calendar.YEAR) + "";//获取年月日
        String month = ca.get(Calendar.MONTH) + 1 + "";
        String day = ca.get(Calendar.DAY_OF_MONTH) + "";
        return sb.append(year).append("-").append(month).append("-").append(day).toString();
    }

    /**
     * 增加一天
     */
    public static String addOneDay(String sourceTime,String format) {
        Object[] array = {sourceTime, format};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6522, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The input is always parsed as yyyyMMdd, and format applies only to the output; an
        // unparsable sourceTime returns the text 格式错误 instead of a date.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat(format);
        Date date1;
        try {
            date1 = sdf1.parse(sourceTime);
        } catch (Exception e) {
            return "格式错误";
        }
        long time1 = date1.getTime();//得到毫秒
        // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int, so the product does not overflow before
        // it is added to the long. Stepping on epoch milliseconds lets the last day of a month
        // roll into the first day of the next.
        long time2 = time1 + 24 * 60 * 60 * 1000;//24小时后的时间
        Date date2 = new Date(time2);
        return sdf2.format(date2);
    }

    /**
     * Labels date as 今天 when it has today's year, month and day, and as 明天 when it is the next day
     * of the same month; anything else goes through formatDate(date, format). The next-day test
     * works only within one month, so when today is the last day of a month, the first of the next
     * month is formatted instead.
     */
    public static String getDateNick(Date date,String format){
        Object[] array = {date, format};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6523, new Class[]{Date.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)){
            if (today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)){
                return "今天";
            }else if(today.get(Calendar.DAY_OF_MONTH)+1 == calendar.get(Calendar.DAY_OF_MONTH)){
                return "明天";
            }else {
                return formatDate(date, format);
            }
        }else {
            return formatDate(date, format);
        }
    }

    public static boolean verifyDateLegal(String date) {
        Object[] array = {date};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6524, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With leniency off, out-of-range fields such as month 13 or hour 25 make parse throw and
        // the method return false. Text after the seconds is not checked, because
        // DateFormat.parse(String) may stop before the end of the input.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 推算毫秒之后发送对比
     */
    public static int getMilByCompareTime(String comparedTime,String comparedDate) {
        Object[] array = {comparedTime, comparedDate};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6525, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Today's date, used only when comparedDate is empty.
        Calendar ca = Calendar.getInstance();    //得到一个Calendar的实例
        String year = ca.get(Calendar.YEAR) + "";    //获取年月日
        String month = ca.get(Calendar.MONTH) + 1 +"";
        String day = ca.get(Calendar.DAY_OF_MONTH)+"";
        int mTimeDifMils;
        try {
            long milSecond = System.currentTimeMillis();
            String dateStr = comparedDate;
            if (TextUtils.isEmpty(comparedDate)) {
                // yyyyMMdd needs two-digit month and day
                dateStr = year+formartTimeStr(month)+formartTimeStr(day);
            }
            // A time containing + is treated as a relative H:m:s offset after its first character,
            // so +00:01:30 gives 90 s, which is 90000 ms. Otherwise comparedTime is an HH:mm:ss
            // clock time joined to dateStr, and the result is its epoch time minus now, negative
            // if that time has passed. The int cast only holds differences within about ±24.8 days
            // (2^31 ms).
            mTimeDifMils = comparedTime.contains("+") ? (int) (timeToStamp(comparedTime.substring(1)) * 1000) : (int) (Long.parseLong(dateToStamp(dateStr+" "+comparedTime)) - milSecond);
        }catch (Exception e) {
            // Any parse failure, or a null comparedTime, gives 0.
            mTimeDifMils = 0;
        }
        return mTimeDifMils;
    }

    /**
     * Parses yyyyMMdd HH:mm:ss in the default time zone and returns the epoch milliseconds as a
     * decimal string; a mismatch throws ParseException to the caller.
     */
    public static String dateToStamp(String s) throws ParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 6526, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        return String.valueOf(date.getTime());
    }

    /**
     * Computes seconds, not milliseconds: H:M:S gives H*3600 + M*60 + S, so 01:02:03 gives 3723,
     * and getMilByCompareTime multiplies by 1000. Fewer than three colon-separated parts throw
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    public static long timeToStamp(String time) throws ParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect, true, 6527, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        String[] strings = time.split(":");
        long millSeconds = Integer.parseInt(strings[0]) * 3600 + Integer.parseInt(strings[1]) * 60 + Integer.parseInt(strings[2]);
        return millSeconds;
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value (1 for Sunday to 7 for Saturday) to the same labels as
     * getWeek, and any other value gives an empty label. Unlike the other methods, it has no
     * PatchProxy check.
     */
    public static String getWeekly(int dayOfWeek) {
        String day_week;
        switch (dayOfWeek) {
            case 1:
                day_week = "周日";
                break;
            case 2:
                day_week = "周一";
                break;
            case 3:
                day_week = "周二";
                break;
            case 4:
                day_week = "周三";
                break;
            case 5:
                day_week = "周四";
                break;
            case 6:
                day_week = "周五";
                break;
            case 7:
                day_week = "周六";
                break;
            default:
                day_week = "";
                break;
        }
        return day_week;
    }
}
