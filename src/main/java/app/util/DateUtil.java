package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server takes them: days as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss",
 * time stamps in milliseconds.
 */
public class DateUtil {
    private static final DateUtil INSTANCE = new DateUtil();

    public static DateUtil getInstance() {
        return INSTANCE;
    }

    private SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    private SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    /** The current time, "yyyy-MM-dd HH:mm:ss". */
    public String getNowTime() {
        return timeFormat().format(new Date());
    }

    /** Today, "yyyy-MM-dd". */
    public String getToday() {
        return dayFormat().format(new Date());
    }

    /** The current time in milliseconds, as text. */
    public String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The day of a "yyyy-MM-dd HH:mm:ss" time, "yyyy-MM-dd"; "" when the text is no time. */
    public String toDate(String time) {
        try {
            return dayFormat().format(timeFormat().parse(time));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") time in milliseconds; 0 when the text is no time. */
    public long toTimestamp(String time) {
        try {
            return timeFormat().parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            try {
                return dayFormat().parse(time).getTime();
            } catch (ParseException | NullPointerException e2) {
                return 0;
            }
        }
    }

    /** Monday of this week, "yyyy-MM-dd". */
    public String getFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int daysAfterMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysAfterMonday);
        return dayFormat().format(calendar.getTime());
    }

    /** The first day of this month, "yyyy-MM-dd". */
    public String getFirstDayOfMonth() {
        return firstDay(Calendar.DAY_OF_MONTH, Calendar.MONTH, 0);
    }

    /** The first day of last month, "yyyy-MM-dd". */
    public String getFirstDayOfLastMonth() {
        return firstDay(Calendar.DAY_OF_MONTH, Calendar.MONTH, -1);
    }

    /** The first day of this year, "yyyy-MM-dd". */
    public String getFirstDayOfYear() {
        return firstDay(Calendar.DAY_OF_YEAR, Calendar.YEAR, 0);
    }

    /** The first day of last year, "yyyy-MM-dd". */
    public String getFirstDayOfLastYear() {
        return firstDay(Calendar.DAY_OF_YEAR, Calendar.YEAR, -1);
    }

    /** Day 1 of the month or year (dayField) that lies periods (of periodField) away from now. */
    private String firstDay(int dayField, int periodField, int periods) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(dayField, 1);
        calendar.add(periodField, periods);
        return dayFormat().format(calendar.getTime());
    }
}
