/*
 * Converts between epoch milliseconds, Date objects and compact "yyyyMMddHHmmss" or
 * "yyyyMMddHHmmssSSS" strings, and renders them as Chinese or English display text: relative ages,
 * weekday and month names, and Chinese numerals. Most String-taking methods first parse the input
 * with the shared currentFormat, return "" or 0 when the input is empty or unparseable, and then
 * reformat the Date with one of the static pattern fields. Formatting state lives in static
 * fields. The public SimpleDateFormat instances are shared by every caller, while two ThreadLocal
 * formatters give each thread its own copy. The UTC helpers shift instants by the default zone's
 * offset, so that formatting the result in local time shows the other zone's wall clock.
 */
package com.drasatro.moice.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式化
 */
public final class DateUtils {
    
    private static final String TAG = "DateUtils";
    
    /**
     * Each thread gets its own yyyyMMddHHmmss formatter, built by initialValue on that thread's
     * first get().
     */
    private static ThreadLocal<DateFormat> currentFormatThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMddHHmmss");
        }
    };
    /**
     * Same per-thread scheme with milliseconds appended; the SSS methods and recordTitleFormat
     * read it.
     */
    private static ThreadLocal<DateFormat> currentFormatSSSThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMddHHmmssSSS");
        }
    };
    /**
     * These formatters are shared by all callers. The UTC conversions below make their own, so
     * they neither change these zones nor share their parse state with other threads.
     */
    public static SimpleDateFormat currentFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static SimpleDateFormat currentFormatSSS = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    public static SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    public static SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
    public static SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
    /**
     * EEEE gives the full weekday name in the default locale, so the text depends on the device
     * language.
     */
    public static SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
    public static SimpleDateFormat sqliteFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yearAndMouthDayFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat lastTimeFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat vipTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static SimpleDateFormat vipMonthTimeFormat = new SimpleDateFormat("MM/dd");
    public static SimpleDateFormat yearAndMouthFormat = new SimpleDateFormat("yyyy.MM");
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat mouthFormat = new SimpleDateFormat("MM");
    public static SimpleDateFormat todoFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat yyyyMMFormat = new SimpleDateFormat("yyyyMM");
    public static SimpleDateFormat recordTitleFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: index 0 is Sunday (DAY_OF_WEEK 1) through index 6
     * for Saturday.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Twelve entries indexed by month number minus one; getMonthEN and monthFormatEN fall back to
     * the numeric text when the index is outside 0..11.
     */
    private static final String[] MONTH = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    private static final String[] MONTH_CN = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    private static final String[] LUNAR_MONTH_CN = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "蜡月"};

    /**
     * 31 entries, so index day-1 covers every day of a month; getDayCN returns the plain number
     * beyond that.
     */
    private static final String[] DAY_CN = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二",
            "十三", "十四", "十五", "十六", "十七", "十八", "十九", "廿十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十", "三一"};
    private static final String[] LUNAR_DAY_CN = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "廿十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十", "三一"};
    
    /**
     * Suffixes appended after a count by simpleFormat(String); for example 5 + ONE_MINUTE_AGO
     * gives "5分钟前".
     */
    public static final String ONE_SECOND_AGO = "秒前";
    public static final String ONE_MINUTE_AGO = "分钟前";
    public static final String ONE_HOUR_AGO = "小时前";
    public static final String ONE_DAY_AGO = "天前";
    public static final String ONE_MONTH_AGO = "月前";
    public static final String ONE_YEAR_AGO = "年前";
    
    /**
     * Durations in milliseconds: ONE_DAY is 86,400,000 and ONE_WEEK is 604,800,000.
     */
    public static final long ONE_MINUTE = 60 * 1000L;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * Takes a Calendar.DAY_OF_WEEK value (1 = Sunday through 7 = Saturday) and returns the
     * matching WEEK entry; anything outside 1..7 gives WEEK[1].
     */
    public static String getWeek(int num) {
        if (num >= 1 && num <= WEEK.length) {
            return WEEK[num - 1];
        }
        return WEEK[1];
    }

    /**
     * Formats the date with the given pattern and reads the text back as an int, so the pattern
     * must produce only digits; with "yyyyMMdd" and 15 July 2024 the result is 20240715.
     */
    public static int getDate(Date date, String formatStr) {
        String dataStr = new SimpleDateFormat(formatStr).format(date);
        return Integer.parseInt(dataStr == null ? "" : dataStr);
    }
    
    /**
     * Uses the shared currentFormat, whereas currentFormat(long) below formats through the calling
     * thread's own instance.
     */
    public static String simpleFormat(Date date) {
        return currentFormat.format(date);
    }
    
    public static String currentFormat(long date) {
        Date data = new Date(date);
        return currentFormatThreadLocal.get().format(data);
    }
    
    /**
     * Expects a parseable yyyyMMddHHmmss string. Year, month and day are each extracted as text,
     * then parsed to ints to find the weekday, so "20240715093000" gives "2024-07-15 (公历) 周一".
     */
    public static String gregorianFormat(String date) {
        String year = yearFormat(date);
        String month = monthFormat(date);
        String day = dayFormat(date);
        int week = getWeek(year, month, day);
        return String.format("%s-%s-%s (公历) %s", year, month, day, getWeek(week));
    }
    
    /**
     * Turns a yyyyMMddHHmmss time into a relative label. It compares the time with now and picks
     * the first bucket whose upper bound exceeds the difference; each count is truncated and then
     * raised to at least 1.
     */
    public static String simpleFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }

        // diff is now minus the parsed time, so a future time gives a negative diff. That diff
        // lands in the first branch and, after clamping, reads "1秒前".
        long diff = new Date().getTime() - date.getTime();
        if (diff < ONE_MINUTE) {
            long t = toSeconds(diff);
            return (t > 0 ? t : 1) + ONE_SECOND_AGO;
        }
        // The minute bucket stops at 45 minutes. From there up to a day the hour count is used, so
        // 50 minutes truncates to 0 hours and is shown as "1小时前".
        if (diff < ONE_HOUR * 0.75) {
            long t = toMinutes(diff);
            return (t > 0 ? t : 1) + ONE_MINUTE_AGO;
        }
        if (diff < ONE_DAY) {
            long t = toHours(diff);
            return (t > 0 ? t : 1) + ONE_HOUR_AGO;
        }
        // Any difference from 24 up to 48 hours is labelled "昨天", whatever the calendar day.
        if (diff < ONE_DAY * 2) {
            return "昨天";
        }
        if (diff < (ONE_DAY * 30)) {
            long t = toDays(diff);
            return (t > 0 ? t : 1) + ONE_DAY_AGO;
        }
        // ONE_WEEK * 4 * 12 is 336 days. Months are whole 30-day blocks, so 40 days gives "1月前".
        // From 336 days on, toYears divides by 360 days, so 336 days truncates to 0 and shows
        // "1年前".
        if (diff < (ONE_WEEK * 4) * 12) {
            long t = toMonths(diff);
            return (t > 0 ? t : 1) + ONE_MONTH_AGO;
        } else {
            long t = toYears(diff);
            return (t > 0 ? t : 1) + ONE_YEAR_AGO;
        }
    }

    /**
     * Returns the epoch millis of a yyyyMMddHHmmss string read in the default zone, or 0 for empty
     * or unparseable input.
     */
    public static long fullTimeMill(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reparses the compact string and renders it as "yyyy年MM月dd日 HH:mm:ss"; empty or unparseable
     * input gives "".
     */
    public static String fullTimeFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return fullTimeFormat.format(date);
    }

    /**
     * Counts whole days from now until the given time, truncated toward zero by long division: 36
     * hours ahead gives 1, 12 hours behind gives 0, and 30 hours behind gives -1. getDifferType
     * turns the sign of such a value into a label.
     */
    public static synchronized int differ(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }
        long differ = date.getTime() - System.currentTimeMillis();
        return (int) (differ / ONE_DAY);
    }
    
    public static String fullTimeFormat(Date date) {
        return fullTimeFormat.format(date);
    }

    /**
     * A value of 0 is treated as no time and gives "" instead of the epoch date.
     */
    public static String fullTimeFormat(long date) {
        if (date == 0) {
            return "";
        }
        Date data = new Date(date);
        return fullTimeFormat.format(data);
    }

    public static String eventFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return yearAndMouthDayFormat.format(date);
    }
    
    public static String eventFormat(long date) {
        Date data = new Date(date);
        return yearAndMouthDayFormat.format(data);
    }
    
    /**
     * Same parse-then-reformat shape as the neighbouring methods; the output is dash-separated
     * yyyy-MM-dd.
     */
    public static String sqliteFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return sqliteFormat.format(date);
    }

    public static String lastTimeFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return lastTimeFormat.format(date);
    }

    public static String lastTimeFormat(long date) {
        Date data = new Date(date);
        return lastTimeFormat.format(data);
    }
    
    public static String vipTimeFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return vipTimeFormat.format(date);
    }

    public static String vipMonthTimeFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return vipMonthTimeFormat.format(date);
    }
    
    /**
     * @param time 2017.7.14
     */
    public static String weekResponseDateFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A non-numeric field, or a string with fewer than three dot-separated parts, lands in the
        // catch and yields "".
        try {
            String[] split = time.split("\\.");
            // Calendar.getInstance starts at now, so the time of day is kept while year, month
            // (zero-based, hence -1) and day are replaced. DAY_OF_WEEK 1..7 then maps to WEEK
            // index 0..6; a Friday gives 6 and WEEK[5].
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
            calendar.set(Calendar.DATE, Integer.parseInt(split[2]));
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            return WEEK[dayOfWeek - 1];
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Returns the first dot-separated field as the year; empty, missing or non-numeric input gives
     * 0.
     */
    public static int yearResponseDateFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            String[] split = time.split("\\.");
            return Integer.parseInt(split[0]);
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Returns the second dot-separated field as a 1-based month, or 0 when it is missing or not a
     * number.
     */
    public static int monthResponseDateFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            String[] split = time.split("\\.");
            return Integer.parseInt(split[1]);
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Returns the third dot-separated field as the day, or 0 when it is missing or not a number.
     */
    public static int dayResponseDateFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            String[] split = time.split("\\.");
            return Integer.parseInt(split[2]);
        } catch (Exception e) {
            return 0;
        }
    }
    
    public static String weekFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return weekFormat.format(date);
    }
    
    public static String dayFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return dayFormat.format(date);
    }
    
    public static String dayFormat(Date date) {
        if (date == null) {
            return "";
        }
        return dayFormat.format(date);
    }
    
    /**
     * DateFormat.format(Object) accepts a Number as epoch millis, so the long is formatted without
     * wrapping it in a Date; 0 counts as absent and gives "".
     */
    public static String dayFormat(long date) {
        if (date == 0) {
            return "";
        }
        return dayFormat.format(date);
    }
    
    public static String hourFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return hourFormat.format(date);
    }
    
    public static String hourFormat(Date date) {
        if (date == null) {
            return "";
        }
        return hourFormat.format(date);
    }
    
    public static String hourFormat(long date) {
        if (date == 0) {
            return "";
        }
        return hourFormat.format(date);
    }
    
    public static String minuteFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return minuteFormat.format(date);
    }
    
    public static String minuteFormat(Date date) {
        if (date == null) {
            return "";
        }
        return minuteFormat.format(date);
    }
    
    public static String minuteFormat(long date) {
        if (date == 0) {
            return "";
        }
        return minuteFormat.format(date);
    }
    
    /**
     * The field used is mouthFormat ("MM"), so the result is zero-padded: July gives "07".
     */
    public static String monthFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return mouthFormat.format(date);
    }

    public static String monthFormat(Date date) {
        if (date == null) {
            return "";
        }
        return mouthFormat.format(date);
    }

    public static String monthFormat(long date) {
        if (date == 0) {
            return "";
        }
        return mouthFormat.format(date);
    }

    /**
     * Reads the two-digit month, parses it to 1..12 and picks MONTH_CN at index month-1. If that
     * lookup fails, the raw two-digit text is returned.
     */
    public static String monthFormatCN(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        String month = mouthFormat.format(date);
        try {
            return MONTH_CN[Integer.parseInt(month) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return month;
        }
    }

    /**
     * An out-of-range num throws ArrayIndexOutOfBoundsException inside the try, and the catch
     * returns the decimal text, so getMonthCN(13) gives "13".
     */
    public static String getMonthCN(int num) {
        try {
            return MONTH_CN[num - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(num);
        }
    }

    /**
     * Same lookup against LUNAR_MONTH_CN, whose entries for 1, 11 and 12 differ from the plain
     * month names.
     */
    public static String getLunarMonthCN(int num) {
        try {
            return LUNAR_MONTH_CN[num - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(num);
        }
    }

    public static String getDayCN(int num) {
        try {
            return DAY_CN[num - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(num);
        }
    }

    /**
     * Days 1..10 carry the 初 prefix, so 3 gives "初三"; from 11 on the entries match DAY_CN, and
     * numbers beyond 31 come back as digits.
     */
    public static String getDayLunarCN(int num) {
        try {
            return LUNAR_DAY_CN[num - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(num);
        }
    }

    /**
     * English month abbreviation for 1..12, or the number as text otherwise.
     */
    public static String getMonthEN(int num) {
        try {
            return MONTH[num - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(num);
        }
    }
    
    public static String monthFormatCN(Date date) {
        if (date == null) {
            return "";
        }
        String month = mouthFormat.format(date);
        try {
            return MONTH_CN[Integer.parseInt(month) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return month;
        }
    }
    
    public static String monthFormatCN(long date) {
        if (date == 0) {
            return "";
        }
        String month = mouthFormat.format(date);
        try {
            return MONTH_CN[Integer.parseInt(month) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return month;
        }
    }
    
    public static String monthFormatEN(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        String month = mouthFormat.format(date);
        try {
            return MONTH[Integer.parseInt(month) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return month;
        }
    }
    
    /**
     * Same as the String overload but takes the Date directly; null gives "".
     */
    public static String monthFormatEN(Date date) {
        if (date == null) {
            return "";
        }
        String month = mouthFormat.format(date);
        try {
            return MONTH[Integer.parseInt(month ) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return month;
        }
    }
    
    public static String monthFormatEN(long date) {
        if (date == 0) {
            return "";
        }
        String month = mouthFormat.format(date);
        try {
            return MONTH[Integer.parseInt(month) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return month;
        }
    }
    
    /**
     * Spells each of the four decimal digits of year with numberToUpper and puts index spaces
     * after every digit, including the last, before 年. yearUpper(2024, 1) gives "二 零 二 四 年".
     */
    public static String yearUpper(int year, int index) {
        StringBuilder builder = new StringBuilder();
        String split = "";
        for (int i = 0; i < index; i++) {
            split += " ";
        }
        return builder.append(numberToUpper(year / 1000)).append(split)
                .append(numberToUpper(year % 1000 / 100)).append(split)
                .append(numberToUpper(year % 100 / 10)).append(split)
                .append(numberToUpper(year % 10)).append(split).append("年").toString();
    }
    
    /**
     * Calendar takes a zero-based month, hence month - 1. The result is DAY_OF_WEEK (1 for Sunday
     * through 7 for Saturday), which fits getWeek(int); a lenient Calendar rolls an out-of-range
     * day into the next month.
     */
    public static int getWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    /**
     * Same as the int overload, but each string is parsed with Integer.parseInt first, so an empty
     * or non-numeric part throws NumberFormatException.
     */
    public static int getWeek(String year, String month, String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    public static int getCurrentWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }
    
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    
    public static int getCurrentSecond() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }
    
    public static int getCurrentMill() {
        return Calendar.getInstance().get(Calendar.MILLISECOND);
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added to give 1..12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * HOUR_OF_DAY is the 24-hour field, 0..23.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static String yearFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return yearFormat.format(date);
    }
    
    public static String yearFormat(Date date) {
        if (date == null) {
            return "";
        }
        return yearFormat.format(date);
    }
    
    public static String yearFormat(long date) {
        if (date == 0) {
            return "";
        }
        return yearFormat.format(date);
    }

    public static String timeFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return timeFormat.format(date);
    }

    public static String clockFormat() {
        return clockFormat.format(new Date());
    }

    public static String clockFormat(Date date) {
        return clockFormat.format(date);
    }

    public static String timeFormat(long date) {
        if (date == 0) {
            return "";
        }
        Date data = new Date(date);
        return timeFormat.format(data);
    }
    
    /**
     * Local wall-clock now as yyyyMMddHHmmss, through the calling thread's own formatter.
     */
    public static String getCurrentFullTime() {
        return currentFormatThreadLocal.get().format(new Date());
    }
    
    /**
     * Builds the local string for now and reparses it in localToUTC, which drops the milliseconds.
     * The instant is shifted back by the zone and DST offset and then formatted locally, which
     * prints UTC wall-clock time; at 10:00:00 in a UTC+8 zone the hour part reads 02.
     */
    public static String getCurrentFullUTCTime() {
        return currentFormatThreadLocal.get().format(DateUtils.localToUTC(DateUtils.getCurrentFullTime()));
    }
    
    public static long getCurrentDate() {
        return new Date().getTime();
    }
    
    /**
     * Compares the first six characters (yyyyMM) of two compact timestamps as text; empty or
     * shorter strings give false.
     */
    public static boolean isSameMonth(String time1, String time2) {
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2) || time1.length() < 6 || time2.length() < 6) {
            return false;
        }
        return time1.substring(0, 6).equalsIgnoreCase(time2.substring(0, 6));
    }
    
    /**
     * Compares the yyyyMMdd prefix; both strings need at least eight characters, otherwise the
     * result is false.
     */
    public static boolean isSameDay(String time1, String time2) {
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2) || time1.length() < 8 || time2.length() < 8) {
            return false;
        }
        return time1.substring(0, 8).equals(time2.substring(0, 8));
    }
    
    /**
     * Compares characters 8 to 11, the HHmm part, of two yyyyMMddHHmmss strings; the leading date
     * characters are not compared.
     */
    public static boolean isSameMinute(String time1, String time2) {
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2) || time1.length() < 12 || time2.length() < 12) {
            return false;
        }
        return time1.substring(8, 12).equals(time2.substring(8, 12));
    }
    
    public static boolean isSameYear(String time1, String time2) {
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2) || time1.length() < 4 || time2.length() < 4) {
            return false;
        }
        return time1.substring(0, 4).equalsIgnoreCase(time2.substring(0, 4));
    }
    
    /**
     * Characters 8 and 9 are the hour. As zero-padded text, "00" to "12" compare ≤ "12", so the
     * noon hour counts as morning and "13" onward does not.
     */
    public static boolean isMorning(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        if (date.length() < 10) {
            return false;
        }
        return date.substring(8, 10).compareTo("12") <= 0;
    }
    
    /**
     * Reads year and month as ints and spells them with numberToUpper: "20240715000000" gives
     * "二零二四年 七月", and month 11 becomes "十一". An unparseable input is returned unchanged.
     */
    public static String calendarToUpper(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
        int year = Integer.parseInt(yearFormat.format(date));
        int mouth = Integer.parseInt(mouthFormat.format(date));
        return numberToUpper(year / 1000) +
                numberToUpper(year % 1000 / 100) +
                numberToUpper(year % 100 / 10) +
                numberToUpper(year % 10) + "年 " + numberToUpper(mouth) + "月";
    }

    /**
     * Counts calendar days back from the end of today. The calendar is set to 23:59:59 today
     * (milliseconds kept from now), and the gap is divided by 86,400,000 and floored. Any time
     * earlier today gives 0, any time yesterday gives 1, and a time tomorrow gives -1.
     */
    public static int dayAgo(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            DateFormat format = currentFormatThreadLocal.get();
            Date time = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            float diff = (calendar.getTimeInMillis() - time.getTime()) / 86400000F;
            // Math.floor rounds negative fractions downward, so future times yield negative counts
            // rather than 0.
            return (int) (long) Math.floor(diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same computation for a Date; a null date throws inside the try, which leads to the return of
     * 0.
     */
    public static int dayAgo(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            float diff = (calendar.getTimeInMillis() - date.getTime()) / 86400000F;
            return (int) (long) Math.floor(diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same computation for epoch millis.
     */
    public static int dayAgo(long date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            float diff = (calendar.getTimeInMillis() - date) / 86400000F;
            return (int) (long) Math.floor(diff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A count of 0 is shown as "1", so a time earlier today and one from yesterday both read "1".
     */
    public static String dayAgoCN(String date) {
        int days = dayAgo(date);
        if (days == 0) {
            return "1";
        }
        return String.valueOf(days);
    }

    public static String dayAgoCN(Date date) {
        int days = dayAgo(date);
        if (days == 0) {
            return "1";
        }
        return String.valueOf(days);
    }

    public static String dayAgoCN(long date) {
        int days = dayAgo(date);
        if (days == 0) {
            return "1";
        }
        return String.valueOf(days);
    }
    
    /**
     * Values 0..10 come straight from UP. Values 11..20 are 十 followed by UP[value-10], so 12
     * gives "十二". Anything negative or above 20 stays in decimal digits.
     */
    private static String numberToUpper(int value) {
        if (value < 0 || value > 20) {
            return String.valueOf(value);
        } else {
            if (value <= 10) {
                return UP[value];
            } else {
                return UP[10] + UP[value - 10];
            }
        }
    }
    
    /**
     * The index equals the digit value, 0 through 10.
     */
    private static final String[] UP = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    
    /**
     * Each conversion in this chain truncates by integer division, so toDays(90,000,000) is 1:
     * 90,000 s, 1,500 min, 25 h, 1 day.
     */
    private static long toSeconds(long millis) {
        return millis / 1000L;
    }

    private static long toMinutes(long millis) {
        return toSeconds(millis) / 60L;
    }

    private static long toHours(long millis) {
        return toMinutes(millis) / 60L;
    }

    private static long toDays(long millis) {
        return toHours(millis) / 24L;
    }

    /**
     * A month here is 30 days, and a year is 12 such months, or 360 days.
     */
    private static long toMonths(long millis) {
        return toDays(millis) / 30L;
    }

    private static long toYears(long millis) {
        return toMonths(millis) / 12L;
    }
    
    /**
     * Same steps as getCurrentFullUTCTime, but the SSS pattern keeps the milliseconds.
     */
    public static String getCurrentSSSFullUTCTime() {
        return currentFormatSSSThreadLocal.get().format(DateUtils.localSSSToUTC(DateUtils.getCurrentSSSFullTime()));
    }
    
    public static String getCurrentSSSFullTime() {
        return currentFormatSSSThreadLocal.get().format(new Date());
    }
    
    public static String simpleSSSFormat(Date date) {
        return currentFormatSSSThreadLocal.get().format(date);
    }
    
    /**
     * Formats the given epoch millis, not now, in local time with milliseconds.
     */
    public static String getCurrentSSSFullTime(long date) {
        return currentFormatSSSThreadLocal.get().format(new Date(date));
    }
    
    /**
     * Renders as "MM月dd日 HH:mm", dropping year and seconds.
     */
    public static String todoFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return todoFormat.format(date);
    }
    
    public static String monthDayFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return monthDayFormat.format(date);
    }
    
    public static String yyyyMMddFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return yyyyMMddFormat.format(date);
    }
    
    public static String yyyyMMFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return yyyyMMFormat.format(date);
    }
    
    public static String recordTitleFormat(String time) {
        // The input is a UTC "yyyyMMddHHmmssSSS" string. In UTC+8, "20240101000000000" ends up as
        // "20240101_080000"; an empty or malformed one as "".
        Date local = DateUtils.utcToLocalSSS(time);
        // The local Date is formatted and parsed back with the same SSS pattern before
        // recordTitleFormat renders it; an empty string here ends the chain with "".
        String format = local == null ? "" : currentFormatSSSThreadLocal.get().format(local);
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        Date date = null;
        try {
            date = currentFormatSSSThreadLocal.get().parse(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return recordTitleFormat.format(date);
    }
    
    /**
     * Calendar.add carries across years, so a deviation of -1 in January yields December of the
     * previous year.
     */
    public static String getCurrentyyyyMM(int deviation) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, deviation);
        return yyyyMMFormat.format(calendar.getTime());
    }
    
    /**
     * A day offset also rolls month and year, so -1 on 1 March gives the last day of February.
     */
    public static String getCurrentyyyyMMdd(int deviation) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, deviation);
        return yyyyMMddFormat.format(calendar.getTime());
    }
    
    /**
     * Shifts now by whole days and keeps the time of day.
     */
    public static String getCurrentyyyyMMddHHmmss(int deviation) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, deviation);
        return currentFormat.format(calendar.getTime());
    }
    
    /**
     * Adds 8 hours and divides by a day with long division, giving a day index whose boundaries
     * fall at 16:00 UTC: 0 gives 0, and 16 hours after the epoch gives 1. Multiplying by 1F and
     * flooring leaves the whole quotient unchanged.
     */
    public static long getDayTimeStamp(long date) {
        return (long) Math.floor(((date + 8 * ONE_HOUR) / ONE_DAY) * 1F);
    }
    
    /**
     * Parses in the default zone and maps the instant to the same day index; a ParseException
     * gives 0.
     */
    public static long getDayTimeStamp(String time) {
        Date date = null;
        try {
            date = currentFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return getDayTimeStamp(date.getTime());
    }
    
    /**
     * Keeps the time of day and moves to the month's last day, so "20240215103000" gives
     * "20240229103000". If parsing fails, the calendar stays at now and the current month's last
     * day is returned.
     */
    public static String getLastDayOfMonth(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(currentFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return currentFormat.format(calendar.getTime());
    }
    
    /**
     * Difference in day indices between now and time, so a time one index day earlier gives 1.
     */
    public static long getDayTimeStampOffsetCurrent(String time) {
        return getDayTimeStamp(System.currentTimeMillis()) - getDayTimeStamp(time);
    }
    
    /**
     * On a parse failure the returned calendar still holds the current time.
     */
    public static Calendar yyyyMMddHHmmss2Calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(currentFormatThreadLocal.get().parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
    
    /**
     * Returns null when the string does not parse.
     */
    public static Date yyyyMMddHHmmss2Date(String date) {
        Date sourceDate = null;
        try {
            sourceDate = currentFormatThreadLocal.get().parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sourceDate;
    }
    
    /**
     * Parses time as local wall clock and subtracts the offsets in effect at that instant, so
     * formatting the result locally shows UTC wall clock. At UTC+8, "20240101080000" becomes an
     * instant whose local text is "20240101000000".
     */
    public static Date localToUTC(String time) {
        Date sourceDate =null;
        try {
            sourceDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // sourceDate is read without a null check, so time must be a valid yyyyMMddHHmmss string.
        long timeMillis= sourceDate.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // ZONE_OFFSET plus DST_OFFSET is the local offset from UTC at that instant; subtracting it
        // turns a local reading into the UTC one.
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        return new Date(calendar.getTimeInMillis());
    }
    
    /**
     * Reads time as UTC, formats that instant in the default zone, then parses the text back in
     * the same zone, so the returned Date is the UTC input's instant at seconds precision. At
     * UTC+8, "20240101000000" yields the instant shown locally as "20240101080000"; the input must
     * parse, because sourceDate is used without a null check.
     */
    public static Date utcToLocal(String time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // Switching the formatter to UTC makes the input string be read as a UTC wall-clock time.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        Date sourceDate = null;
        try {
            sourceDate = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        // From here df works in the default zone, for both the format and the parse that follows.
        df.setTimeZone(TimeZone.getDefault());
        String utc2LocalTime = df.format(sourceDate.getTime());
        Date date = null;
        try {
            date = df.parse(utc2LocalTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    /**
     * Splits a millisecond duration into hours, minutes and seconds, each padded to at least two
     * digits. Hours do not wrap at 24, so 3,723,000 gives "01:02:03" and 100 hours gives
     * "100:00:00". Zero or negative input gives "00:00:00".
     */
    public static String millisFormat(long time) {
        if (time > 0) {
            StringBuilder builder = new StringBuilder();
            long hour = time / ONE_HOUR;
            if (hour < 10) {
                builder.append("0");
            }
            builder.append(hour);
            builder.append(":");
            
            long minute = (time % ONE_HOUR) / ONE_MINUTE;
            if (minute < 10) {
                builder.append("0");
            }
            builder.append(minute);
            builder.append(":");
            
            long second = (time % ONE_MINUTE) / 1000;
            if (second < 10) {
                builder.append("0");
            }
            builder.append(second);
            return builder.toString();
        }
        return "00:00:00";
    }
    
    /**
     * Same offset shift as localToUTC, but the SSS pattern keeps the milliseconds.
     */
    public static Date localSSSToUTC(String time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date sourceDate =null;
        try {
            sourceDate = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeMillis= sourceDate.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        return new Date(calendar.getTimeInMillis());
    }
    
    /**
     * Millisecond counterpart of utcToLocal; recordTitleFormat checks for the null it returns on
     * bad input.
     */
    public static Date utcToLocalSSS(String time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取
        Date sourceDate = null;
        try {
            sourceDate = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty or malformed time gives null.
        if (sourceDate == null) {
            return null;
        }

        df.setTimeZone(TimeZone.getDefault());
        String utc2LocalTime = df.format(sourceDate.getTime());
        Date date = null;
        try {
            date = df.parse(utc2LocalTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    
    /**
     * Labels the sign of a day difference such as differ's result: 0 gives "就在", a positive value
     * (still ahead) "还剩", and a negative one (already past) "已过".
     */
    public static String getDifferType(int num) {
        String type;
        if (num == 0) {
            type = "就在";
        } else if (num > 0) {
            type = "还剩";
        } else {
            type = "已过";
        }
        return type;
    }
}
