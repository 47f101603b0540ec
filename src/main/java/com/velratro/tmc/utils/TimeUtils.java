/*
 * Helpers for "yyyy-MM-dd" day strings: today, epoch seconds, day difference, weekday name, MM-dd,
 * a day shifted by a count, and Chinese numerals. Parsing failures return 0, "" or the input
 * instead of throwing, so callers get a value on bad input.
 */
package com.velratro.tmc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getToday() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /** yyyy-MM-dd to seconds */
    public static long getDateFormatToLong(String date) {
        Date d = parse(date);
        // Milliseconds are divided down to seconds; unparsable input gives 0.
        return d == null ? 0 : d.getTime() / 1000;
    }

    public static int compareDay(String start, String end) {
        // The extra 3600 seconds covers a 23-hour day at a daylight-saving change. For example,
        // 82800 + 3600 gives exactly 86400, which is 1 day. For a full day, (86400 + 3600) / 86400
        // is still 1. Integer division truncates toward zero for reversed ranges, and a bad date
        // counts as epoch 0, which gives a very large result.
        return (int) ((getDateFormatToLong(end) - getDateFormatToLong(start) + 3600) / 86400);
    }

    public static String getWeekDay(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getMMdd(String date) {
        Date d = parse(date);
        return d == null ? date : new SimpleDateFormat("MM-dd", Locale.CHINA).format(d);
    }

    public static String getDateByCostDays(String date, int days, String pattern) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // A negative count moves back; month and year boundaries are carried by Calendar.
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    public static String date2Format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Expects 0 to 99. For example, 15 gives 十五, 20 gives 二十 and 37 gives 三十七. A negative n
     * indexes outside NUMS.
     */
    public static String numberUtil(int n) {
        // Zero to ten map straight to the table, whose last entry is 十.
        if (n <= 10) {
            return NUMS[n];
        }
        if (n < 20) {
            return "十" + NUMS[n % 10];
        }
        return NUMS[n / 10] + "十" + (n % 10 == 0 ? "" : NUMS[n % 10]);
    }
}
