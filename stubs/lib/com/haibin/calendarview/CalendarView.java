/*
 * Stand-in for com.haibin:calendarview (not served by any registry here): the month calendar,
 * handing the drawing and the taps on to android.widget.CalendarView. Months are 1-12. As in the
 * library's default mode, a tapped day is selected, and turning to another month selects its first
 * day (today in the current month); both tell the select listener, a month change tells the month
 * listener.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called here, because this stub sets and checks no date range; the library calls it
         * when a day outside its set range is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final android.widget.CalendarView calendarView;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        calendarView = new android.widget.CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new android.widget.CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(android.widget.CalendarView view, int year, int month, int dayOfMonth) {
                select(year, month + 1, dayOfMonth, true);
            }
        });
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void scrollToPre() {
        turnMonth(-1);
    }

    public void scrollToNext() {
        turnMonth(1);
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    private void turnMonth(int step) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(shownYear, shownMonth - 1, 1);
        calendar.add(java.util.Calendar.MONTH, step);
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        select(year, month, year == curYear && month == curMonth ? curDay : 1, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        if (!isClick) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day);
            calendarView.setDate(calendar.getTimeInMillis(), false, true);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(new Calendar(year, month, day), isClick);
        }
        if (year != shownYear || month != shownMonth) {
            shownYear = year;
            shownMonth = month;
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(year, month);
            }
        }
    }
}
