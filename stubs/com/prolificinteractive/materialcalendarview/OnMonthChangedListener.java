// Stand-in for com.prolificinteractive.materialcalendarview.OnMonthChangedListener (material-calendarview, not served): told when the calendar shows another month.
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    /** date is the first day of the month now shown. */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
