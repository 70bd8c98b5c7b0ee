// Stand-in for com.prolificinteractive.materialcalendarview.OnDateSelectedListener (material-calendarview, not served): told when a day is tapped.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
