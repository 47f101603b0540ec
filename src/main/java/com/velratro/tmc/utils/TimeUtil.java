/*
 * Date helpers built on SimpleDateFormat with the China locale. They parse "yyyy-MM-dd HH:mm:ss",
 * format, move a date back by days, test whether now lies in a window of hours, and reformat day
 * strings. A new formatter is made on each call, so no formatter state is shared between threads.
 */
package com.velratro.tmc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static Date string2Date(String date) {
        try {
            // Bad input gives null instead of an exception. parse reads from the start of the
            // string, so text after the matched part is ignored.
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static Date dataReduceDayForDate(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The days are subtracted, so a negative value moves forward. Calendar carries across
        // month and year boundaries: the first of a month minus one day gives the last day of the
        // previous month.
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    /** true when now lies between the given time and the given hour of that day */
    public static boolean nowInBeforeDawn(String dateTime, int hour) {
        Date start = string2Date(dateTime);
        if (start == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The long literal keeps hour * 3600000 from overflowing int. With a start at 22:00 and
        // hour 8, the window runs until 06:00 the next day, start included and end excluded.
        return now >= start.getTime() && now < start.getTime() + hour * 3600000L;
    }

    /** yyyy-MM-dd (optionally with time) to the given pattern */
    public static String stringToString(String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            // Only the day part is parsed and any time after it is dropped, so time fields in the
            // output pattern come out as midnight.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            // Unparsable input is returned unchanged.
            return date;
        }
    }
}
