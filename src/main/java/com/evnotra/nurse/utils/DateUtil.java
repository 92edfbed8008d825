/*
 * Formats and parses dates with fixed patterns in the China locale, building a new
 * SimpleDateFormat for every call so no formatter is shared between callers. Also measures the gap
 * between two dates in days or milliseconds.
 */
package com.evnotra.nurse.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String CHINESE_PATTEN = "yyyy年MM月dd日";
    public static final String TIMES_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String TIMES_HM = "HH:mm";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * "" for a null date; an empty pattern means "yyyy-MM-dd".
     */
    public static String formatDate(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern.isEmpty() ? DATE_PATTERN : pattern, Locale.CHINA).format(date);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when it is neither.
     */
    public static Date timeStr2Date(String str) {
        if (str == null) {
            return null;
        }
        try {
            // The length picks the pattern: anything longer than 10 characters is read as a full
            // timestamp, so "2018-05-01 08:30" fails and gives null.
            return new SimpleDateFormat(str.length() > DATE_PATTERN.length() ? TIMESTAMP_PATTERN : DATE_PATTERN, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole days from start to end, both "yyyy-MM-dd": "2018-05-01" to "2018-05-03" gives 2.
     */
    public static int daysBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        try {
            long ms = format.parse(end).getTime() - format.parse(start).getTime();
            // Rounding instead of truncating absorbs days that are an hour short or long in the
            // default time zone, so 47 hours still gives 2. An end before the start gives a
            // negative count.
            return (int) Math.round(ms / (24d * 60 * 60 * 1000));
        } catch (ParseException e) {
            // Text that is not "yyyy-MM-dd" counts as 0 days.
            return 0;
        }
    }

    /**
     * Milliseconds from start to end.
     */
    public static long getDistanceTimeLong(Date start, Date end) {
        // Negative when end is before start.
        return end.getTime() - start.getTime();
    }
}
