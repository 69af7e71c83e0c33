/*
 * Checks DateUtil's singleton against values computed with java.time in the system default zone.
 * It covers period starts counted from today, turning a time text into its day and its millisecond
 * stamp, the format of the current time, and the empty or zero results for text that is not a
 * time.
 */
package com.evrinix.ygl.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import app.util.DateUtil;

/** Days as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss", stamps in milliseconds. */
public class DateUtilTest {
    private final DateUtil dates = DateUtil.getInstance();

    @Test
    public void periodStartsAreFirstDaysCountedFromToday() {
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), dates.getToday());
        assertEquals(today.withDayOfMonth(1).toString(), dates.getFirstDayOfMonth());
        assertEquals(today.withDayOfMonth(1).minusMonths(1).toString(), dates.getFirstDayOfLastMonth());
        assertEquals(today.withDayOfYear(1).toString(), dates.getFirstDayOfYear());
        assertEquals(today.withDayOfYear(1).minusYears(1).toString(), dates.getFirstDayOfLastYear());
        // The week starts on Monday: the first day of the week is a Monday that is not after today
        // and is less than seven days before it.
        LocalDate monday = LocalDate.parse(dates.getFirstDayOfWeek());
        assertEquals(DayOfWeek.MONDAY, monday.getDayOfWeek());
        assertFalse(monday.isAfter(today));
        assertTrue(monday.plusDays(7).isAfter(today));
    }

    @Test
    public void aTimeGivesItsDayAndItsStamp() {
        assertEquals("2024-03-05", dates.toDate("2024-03-05 10:11:12"));
        // The expected stamp uses the system default zone, as the parsed one does, so the test
        // holds in any machine zone.
        long stamp = LocalDateTime.of(2024, 3, 5, 10, 11, 12).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(stamp, dates.toTimestamp("2024-03-05 10:11:12"));
        // A date alone gives midnight, 10 h 11 min 12 s earlier: 36672 s, or 36 672 000 ms, before
        // the full time's stamp.
        assertEquals(stamp - (10 * 3600 + 11 * 60 + 12) * 1000L, dates.toTimestamp("2024-03-05"));
    }

    @Test
    public void nowIsATimeOfTodayAndTheStampIsMilliseconds() {
        String now = dates.getNowTime();
        LocalDateTime.parse(now, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertEquals(dates.getToday(), dates.toDate(now));
        // The stamp comes back as text and must lie within 5 seconds of the clock in milliseconds.
        assertTrue(Math.abs(Long.parseLong(dates.getTimeStamp()) - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void textThatIsNoTimeGivesNothing() {
        assertEquals("", dates.toDate("明天"));
        assertEquals("", dates.toDate(null));
        assertEquals(0, dates.toTimestamp(""));
    }
}
