/*
 * Formats and parses millisecond timestamps for chat, feed and notification labels, using the
 * Chinese locale and the device's time zone. Each relative formatter asks the private isSameDay
 * and isSameYear helpers, which compare calendar fields with the current moment, and then picks a
 * SimpleDateFormat pattern. isEffectiveDate compares minutes of the day instead. A new
 * SimpleDateFormat is made for each call, so no formatter is shared between threads.
 */
package com.valteren.newchat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，时间均为毫秒
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String getTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm"格式的时间转为毫秒
     */
    public static long getTimeInMillis(String time) throws ParseException {
        return getTimeInMillis(time, "yyyy-MM-dd HH:mm");
    }

    public static long getTimeInMillis(String time, String pattern) throws ParseException {
        // Throws ParseException when time does not fit pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
    }

    /**
     * 动态、通知的时间：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd HH:mm、yyyy-MM-dd
     */
    public static String toToday(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and so shows as "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (isSameDay(time, 0)) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(time, -1)) {
            return getTime(time, "昨天 HH:mm");
        } else if (isSameYear(time)) {
            return getTime(time, "MM-dd HH:mm");
        }
        return getTime(time, "yyyy-MM-dd");
    }

    /**
     * 聊天时间：HH:mm、昨天 HH:mm、MM月dd日 HH:mm、yyyy年MM月dd日 HH:mm
     */
    public static String getNewChatTime(long time) {
        if (isSameDay(time, 0)) {
            return getTime(time, "HH:mm");
        } else if (isSameDay(time, -1)) {
            return getTime(time, "昨天 HH:mm");
        } else if (isSameYear(time)) {
            return getTime(time, "MM月dd日 HH:mm");
        }
        return getTime(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * 当天只显示时分，否则带上日期
     */
    public static String getHourAndMin(long time) {
        return getTime(time, isSameDay(time, 0) ? "HH:mm" : "MM-dd HH:mm");
    }

    /**
     * 今年按pattern显示，往年前面加上年份
     */
    public static String getYearTime(long time, String pattern) {
        return getTime(time, isSameYear(time) ? pattern : "yyyy年" + pattern);
    }

    /**
     * 今天、昨天显示为"今天 HH:mm"、"昨天 HH:mm"，其余按pattern显示
     */
    public static String getFormatTimeDefault(long time, String pattern) {
        if (isSameDay(time, 0)) {
            return getTime(time, "今天 HH:mm");
        } else if (isSameDay(time, -1)) {
            return getTime(time, "昨天 HH:mm");
        }
        return getTime(time, pattern);
    }

    /**
     * 当前时间是否在"HH:mm"表示的区间内，区间可跨过零点，如22:00到06:00
     */
    public static boolean isEffectiveDate(String startTime, String stopTime) {
        int now = minuteOfDay(getTime(System.currentTimeMillis(), "HH:mm"));
        int start = minuteOfDay(startTime);
        int stop = minuteOfDay(stopTime);
        // In a same-day window from 08:00 to 18:00, 08:00 is inside but 18:00 is not, and equal
        // ends match nothing.
        if (start <= stop) {
            return now >= start && now < stop;
        }
        // A window across midnight from 22:00 to 06:00 holds 23:30 (1410 ≥ 1320) and 05:00 (300 <
        // 360).
        return now >= start || now < stop;
    }

    private static int minuteOfDay(String time) {
        String[] arr = time.split(":");
        // "08:05" gives 485. Text without a colon, or with non-digits, throws.
        return Integer.parseInt(arr[0].trim()) * 60 + Integer.parseInt(arr[1].trim());
    }

    /**
     * time是否在今天加上dayOffset天的那一天
     */
    private static boolean isSameDay(long time, int dayOffset) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so offset -1 on the first day of a year
        // gives the last day of the previous year.
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Comparing year and day of year, rather than elapsed hours, makes 23:59 yesterday and
        // 00:01 today count as different days.
        return day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long time) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        return Calendar.getInstance().get(Calendar.YEAR) == target.get(Calendar.YEAR);
    }
}
