// Stand-in for com.prolificinteractive.materialcalendarview.DayViewDecorator (material-calendarview, not served): decides which days to decorate and how.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    /** Whether this decorator applies to the day. */
    boolean shouldDecorate(CalendarDay day);

    /** Sets what a matching day shows. */
    void decorate(DayViewFacade view);
}
