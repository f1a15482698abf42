/*
 * Collects static helpers that do not depend on one another. They turn numeric codes into display
 * text (an id range into a category string, a seven-bit weekday mask into day names or a bit
 * string). They format and parse times with fixed yyyy-MM-dd HH:mm style patterns in the default
 * time zone. They also store a Serializable object in SharedPreferences as Base64 text, convert
 * between dp and px, and build timestamped file paths under Constant's camera directories. No
 * method keeps state between calls.
 */
package com.belsalin.iot.iot_library.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.util.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    /**
     * Buckets dlid by its top two of sixteen bits: 0x0000–0x3FFF manage, 0x4000–0x7FFF general,
     * 0x8000–0xBFFF anti and 0xC000–0xFFFF temporary. For example 16385 (0x4001) is general. A
     * negative id, or one above 0xFFFF, matches no branch and returns the empty string.
     */
    public static String getDlStyle(Context context, int dlid) {
        String value = "";

        if (dlid >= Integer.parseInt("0000", 16) && dlid <= Integer.parseInt("3FFF", 16)) {
            value = context.getString(R.string.manage);
        } else if (dlid >= Integer.parseInt("4000", 16) && dlid <= Integer.parseInt("7FFF", 16)) {
            value = context.getString(R.string.general);
        } else if (dlid >= Integer.parseInt("8000", 16) && dlid <= Integer.parseInt("BFFF", 16)) {
            value = context.getString(R.string.anti);
        } else if (dlid >= Integer.parseInt("C000", 16) && dlid <= Integer.parseInt("FFFF", 16)) {
            value = context.getString(R.string.temporary);
        }

        return value;
    }

    /**
     * Splits mss milliseconds into days, hours, minutes and whole seconds and appends only the
     * non-zero units: 90061000 gives 1天1小时1分钟1秒 and 3600000 gives 1小时. Exactly zero returns 已到期. A
     * non-zero value under 1000, or any negative value, gives an empty string because every unit
     * is then zero or below. Leftover milliseconds are dropped.
     */
    public static String formatDuring(long mss){
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24))/(1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60))/(1000 * 60);
        long seconds = (mss % (1000 * 60))/1000;

        if (mss == 0) {
            return "已到期";
        }

        StringBuffer result = new StringBuffer();

        if(days>0) {
            result.append(days).append("天");
        }
        if(hours>0) {
            result.append(hours).append("小时");
        }
        if(minutes>0) {
            result.append(minutes).append("分钟");
        }
        if(seconds>0) {
            result.append(seconds).append("秒");
        }

        return result.toString();
    }


    /**
     * 优化定时器时，设置总时间
     * @param date
     * @return
     */
    public static String getTotalTime(long date){
        // Hours are not wrapped at 24, and each part is padded to at least two digits: 3723000 ms
        // gives 01:02:03 and 360000000 ms gives 100:00:00.
        long hour = (date) / (1000 * 60 * 60);
        long minute = (date - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (date - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / (1000);
        String hou, min, sec;
        if (hour < 10) {
            hou = "0" +  hour;
        } else {
            hou =  "" + hour;
        }
        if (minute < 10) {
            min = "0" +  minute;
        } else {
            min =  "" + minute;
        }
        if (second < 10) {
            sec = "0" +  second;
        } else {
            sec = "" + second;
        }
        return hou + ":" + min + ":" + sec;
    }


    /**
     * Object方式存数据
     *
     * @param mSharedPreferences
     * @param key
     * @param value
     */
    public static synchronized void putObj(SharedPreferences mSharedPreferences, String key, Object value) {
        if (mSharedPreferences == null) {
            return;
        }
        // Serializes value into memory, Base64-encodes it and saves it synchronously with
        // commit(). If value is not Serializable, writeObject throws an IOException; the trace is
        // printed and nothing is stored. putObj and getObj both synchronize on the CommonUtils
        // class, so a read through them cannot overlap a write through them.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
            // writeObject 操作耗时
            outputStream.writeObject(value);
            // 将对象通过base64机制转化成string类型的进行保存
            String obj = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));

            mSharedPreferences.edit().putString(key, obj).commit();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Object方式取数据
     *
     * @param mSharedPreferences
     * @param key
     * @return
     */
    public static synchronized Object getObj(SharedPreferences mSharedPreferences, String key) {
        if (mSharedPreferences == null) {
            return null;
        }
        Object value = null;
        // Returns null for null preferences, an absent or empty entry, or any failure while
        // decoding or deserializing. The decode flag matches the one putObj encodes with, and the
        // stored class must still be loadable for readObject to succeed.
        String personBase64 = mSharedPreferences.getString(key, null);
        if (TextUtils.isEmpty(personBase64)) {
            return null;
        }
        byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);

        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            value = ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

    /**
     * 去掉一个string类型数据后面的0
     */
    public static String subZeroAndDot(String s) {
        // Trims only strings with a dot after the first character. The anchored pattern removes
        // every trailing zero, and the next line removes a trailing dot, so "12.500" becomes
        // "12.5" and "3.000" becomes "3". "100" and ".50" stay as they are.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    public static boolean isListNotEmpty(List list) {
        if (list == null || list.size() == 0) return false;
        return true;
    }




    public static int dip2px(Context context, float dipValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds
        // non-negative results to the nearest pixel: at density 2.0, 1.3 dp gives 3 px. px2dip
        // divides instead, so at density 3.0, 10 px gives 3 dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (px / scale + 0.5f);
    }

    /**
     * 获取当前时间，并将其转化为yyyy-MM-dd HH:mm:ss的形式方便查看
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTime(){
        Date date = new Date();
        // The pattern uses the device's default time zone and locale, and a new formatter is built
        // on every call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * 将指定时间转化为yyyy-MM-dd HH:mm:ss的形式方便查看
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTime(long time){
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatTime = simpleDateFormat.format(date);
        return formatTime;
    }

    /**
     * 将指定时间转化为yyyy-MM-dd的形式方便查看
     *
     * @return yyyy-MM-dd
     */
    public static String getFormatTime4yMd(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatTime = simpleDateFormat.format(date);
        return formatTime;
    }

    /**
     * 将指定时间转化为HH:mm:ss的形式方便查看
     *
     * @return HH:mm:ss
     */
    public static String getFormatTime4Hms(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String formatTime = simpleDateFormat.format(date);
        return formatTime;
    }


    /**
     * 获取当前时间的年份
     *
     * @return
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前时间的月份
     *
     * @return
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, so adding one gives 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前时间的天份
     *
     * @return
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取当前时间的小时
     *
     * @return
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前时间的分钟
     *
     * @return
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取当前时间的秒数
     *
     * @return
     */
    public static int getSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * 获取当前月份的最后一天
     *
     * @return
     */
    public static int getMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar to the last valid day of the current month and reads the day back
        // through a dd format, for example 29 for February in a leap year or 30 for April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat format = new SimpleDateFormat("dd");

        return Integer.parseInt(format.format(calendar.getTime()));
    }


    public static String getYMD(int year, int month, int day, int hour, int minute) {
        Calendar mcal = Calendar.getInstance();
        // month is taken as 1-based and shifted to Calendar's 0-based value. Calendar is lenient
        // by default, so out-of-range fields roll over: month 13 becomes January of the next year.
        // Seconds keep the current time's value, which the minute-level format hides.
        mcal.set(year, (month - 1), day, hour, minute);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String time = sdf.format(mcal.getTime());

        // Keeps the text before the single space, the yyyy-MM-dd part. getHM keeps the part after
        // it, so hour 9 and minute 7 give 09:07.
        time = time.substring(0, time.indexOf(" "));

        return time;
    }

    public static String getHM(int year, int month, int day, int hour, int minute) {
        Calendar mcal = Calendar.getInstance();
        mcal.set(year, (month - 1), day, hour, minute);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String time = sdf.format(mcal.getTime());

        time = time.substring(time.indexOf(" ") + 1, time.length());

        return time;
    }

    public static boolean pretimeLessThanNowtime(String pretime, String nowtime) {
        Date date1 = new Date();
        Date date2 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            // If a string does not parse, its Date keeps the moment it was created, roughly now,
            // and the comparison goes ahead instead of failing. The test is strict, so equal times
            // return false.
            date1 = sdf.parse(pretime);
            date2 = sdf.parse(nowtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1.getTime() < date2.getTime()) {
            return true;
        }
        return false;
    }

    public static boolean pretimeLessThanNowtime(int year, int month, int day, int hour, int minute) {
        Calendar mcal = Calendar.getInstance();
        mcal.set(year, (month - 1), day, hour, minute);
        Date date = mcal.getTime();

        Date nowDate = new Date();

        // Uses the same strict comparison against the current time, for a time built from 1-based
        // month fields.
        if (date.getTime() < nowDate.getTime()) {
            return true;
        }
        return false;
    }

    public static boolean pretimeLessThanNowtime(String pretime) {
        // A null or empty time counts as already past.
        if (TextUtils.isEmpty(pretime)) {
            return true;
        }

        Date date1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            date1 = sdf.parse(pretime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = new Date();
        if (date1.getTime() < date2.getTime()) {
            return true;
        }
        return false;
    }

    /**
     * 时间转换，将yyyy-MM-dd HH:mm形式的字符串转换为相应的Date类
     *
     * @param str
     * @return
     */
    public static Date parseTime(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        try {
            // On a parse failure the returned Date is the current time, not null; parseTime4yMd
            // behaves the same way.
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 时间转换，将yyyy-MM-dd形式的字符串转换为相应的Date类
     *
     * @param str
     * @return
     */
    public static Date parseTime4yMd(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }




    /**
     * 二进制转十进制
     *
     * @param bi
     * @return
     */
    public static int BinaryToDecimal(int bi) {
        int i = 0;
        int lo = 0;
        // Reads the decimal digits of bi as binary digits, lowest first, adding digit × 2^i, so
        // 1011 gives 1 + 2 + 0 + 8 = 11. Digits other than 0 and 1 are weighted the same way, so
        // 12 gives 2 + 2 = 4. The compound assignment casts the double from Math.pow back to int.
        while (bi != 0) {
            lo += (bi % 10 * (Math.pow(2, i)));
            bi /= 10;
            i++;
        }
        return lo;

    }


    /**
     * 将重复的星期数，转换为星期
     *
     * @param repeat 按位表示的重复星期数（第0位为周日）
     * @return
     */
    public static String repeatToWeekdays(Context context, int repeat) {
        String weekdays = "";
        // Checks bits 0 to 6 in Sunday-first order and joins the matching day strings with no
        // separator. A repeat of 3 (bits 0 and 1) yields the sun string then the mon string, and
        // bits above 6 are ignored.
        if (((repeat >> 0) & 1) == 1) weekdays += context.getString(R.string.sun);
        if (((repeat >> 1) & 1) == 1) weekdays += context.getString(R.string.mon);
        if (((repeat >> 2) & 1) == 1) weekdays += context.getString(R.string.tue);
        if (((repeat >> 3) & 1) == 1) weekdays += context.getString(R.string.wed);
        if (((repeat >> 4) & 1) == 1) weekdays += context.getString(R.string.thur);
        if (((repeat >> 5) & 1) == 1) weekdays += context.getString(R.string.fri);
        if (((repeat >> 6) & 1) == 1) weekdays += context.getString(R.string.sat);

        return weekdays;
    }

    /**
     * 将flag转换成二进制值
     *
     * @return
     */
    public static String repeatToBinary(int repeat) {
        String repeatStr = "";

        // Emits exactly seven characters from bit 6 down to bit 0, so Saturday is leftmost and
        // Sunday rightmost: 3 gives 0000011 and 65 gives 1000001.
        if (((repeat >> 6) & 1) == 1) {
            repeatStr += "1";
        } else {
            repeatStr += "0";
        }

        if (((repeat >> 5) & 1) == 1) {
            repeatStr += "1";
        } else {
            repeatStr += "0";
        }

        if (((repeat >> 4) & 1) == 1) {
            repeatStr += "1";
        } else {
            repeatStr += "0";
        }

        if (((repeat >> 3) & 1) == 1) {
            repeatStr += "1";
        } else {
            repeatStr += "0";
        }

        if (((repeat >> 2) & 1) == 1) {
            repeatStr += "1";
        } else {
            repeatStr += "0";
        }

        if (((repeat >> 1) & 1) == 1) {
            repeatStr += "1";
        } else {
            repeatStr += "0";
        }

        if (((repeat >> 0) & 1) == 1) {
            repeatStr += "1";
        } else {
            repeatStr += "0";
        }

        return repeatStr;
    }



    public static String buildTakePicFilePath(String gwsn, String deviceName) {
        // Builds <timestamp><gwsn>_<deviceName>.jpg inside ICP_IMG_DIR, with the timestamp from
        // DateUtils.formatDate using the yyyyMMdd_HHmmss pattern.
        return Constant.ICP_IMG_DIR + "/"
                + DateUtils.formatDate("yyyyMMdd_HHmmss", null) + gwsn + "_" + deviceName + ".jpg";
    }

    public static String buildTakeVideoFilePath(String gwsn, String deviceName) {
        // Builds <timestamp>_<gwsn>_<deviceName>.mp4 inside IPC_VIDEO_DIR.
        return Constant.IPC_VIDEO_DIR + "/"
                + DateUtils.formatDate("yyyyMMdd_HHmmss", null) + "_" + gwsn + "_" + deviceName + ".mp4";
    }

    public static String buildPresentPositionFilePath(String gwsn, String deviceName,int positon) {
        // Puts the position number before .jpg, so position 3 ends in _3.jpg and snapshots of
        // different positions get different names.
        return Constant.ICP_PRESENT_POSITION_SNAPSHOT_DIR + "/"
                + DateUtils.formatDate("yyyyMMdd_HHmmss", null) + "_" + gwsn + "_" + deviceName +"_"+positon+ ".jpg";
    }
}
