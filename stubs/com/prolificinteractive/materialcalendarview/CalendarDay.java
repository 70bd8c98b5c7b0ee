// Stand-in for com.prolificinteractive.materialcalendarview.CalendarDay (material-calendarview, not served): a calendar date (year, 0-based month, day of month) that compares by value.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDay {
    private final int mYear;
    private final int mMonth;
    private final int mDay;

    private CalendarDay(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /** Month is 0-based, as in java.util.Calendar. */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /** The date of the calendar in its own time zone. */
    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The date in the default time zone. */
    public static CalendarDay from(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    public int getYear() { return mYear; }

    /** 0-based month (January is 0). */
    public int getMonth() { return mMonth; }

    public int getDay() { return mDay; }

    /** A calendar set to the start of this day in the default time zone. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth, mDay);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay other = (CalendarDay) o;
        return mYear == other.mYear && mMonth == other.mMonth && mDay == other.mDay;
    }

    @Override
    public int hashCode() {
        return (mYear * 100 + mMonth) * 100 + mDay;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + mYear + "-" + mMonth + "-" + mDay + "}";
    }
}
