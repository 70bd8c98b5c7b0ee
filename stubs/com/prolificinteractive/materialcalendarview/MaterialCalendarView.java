// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView (material-calendarview, not served): one month as a grid of day cells (weeks start on Sunday) under a title with previous/next controls; day taps and month changes reach the listeners, and decorators style matching days.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds the header, weekday row and six fixed week rows once and refills the same cells on each
 * month change, with no pager, no swiping and no kept selection, unlike material-calendarview,
 * whose months sit in a swipeable pager and whose taps mark a selected day.
 */
public class MaterialCalendarView extends LinearLayout {
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final TextView mTitle;
    private final TextView mPrevious;
    private final TextView[] mCells = new TextView[COLUMNS * ROWS];
    private final CalendarDay[] mCellDays = new CalendarDay[COLUMNS * ROWS];
    private final DayViewFacade[] mCellFacades = new DayViewFacade[COLUMNS * ROWS];
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();

    private CalendarDay mCurrentMonth;
    private OnMonthChangedListener mMonthListener;
    private OnDateSelectedListener mDateListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mPrevious = control("\u2039", "Previous month");
        mPrevious.setOnClickListener(v -> moveMonths(-1));
        TextView next = control("\u203A", "Next month");
        next.setOnClickListener(v -> moveMonths(1));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(16f);
        mTitle.setTextColor(Color.BLACK);
        header.addView(mPrevious, new LayoutParams(dp(48), dp(48)));
        header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekdays = new LinearLayout(context);
        weekdays.setOrientation(LinearLayout.HORIZONTAL);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < COLUMNS; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.GRAY);
            name.setText(names[Calendar.SUNDAY + i]);
            weekdays.addView(name, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < COLUMNS; c++) {
                final int index = r * COLUMNS + c;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(Color.BLACK);
                cell.setOnClickListener(v -> onDayClicked(index));
                mCells[index] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            // 44dp per week when the height wraps; a fixed height is shared by the six weeks.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44), 1f));
        }

        showMonth(firstOfMonth(CalendarDay.today()));
    }

    private TextView control(String text, String description) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(24f);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setContentDescription(description);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return CalendarDay.from(day.getYear(), day.getMonth(), 1);
    }

    // ---- months ----

    private void moveMonths(int delta) {
        Calendar calendar = mCurrentMonth.getCalendar();
        calendar.add(Calendar.MONTH, delta);
        showMonth(CalendarDay.from(calendar));
        if (mMonthListener != null) mMonthListener.onMonthChanged(this, mCurrentMonth);
    }

    private void showMonth(CalendarDay first) {
        mCurrentMonth = first;
        Calendar calendar = first.getCalendar();
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMMM");
        mTitle.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime()));
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            int dayOfMonth = i - leading + 1;
            mCellDays[i] = dayOfMonth >= 1 && dayOfMonth <= days
                    ? CalendarDay.from(first.getYear(), first.getMonth(), dayOfMonth) : null;
        }
        invalidateDecorators();
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        mMonthListener = listener;
    }

    /** The stand-in does not animate the title: accepted and ignored. */
    public void setTitleAnimationOrientation(int orientation) {
    }

    // ---- selection ----

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mDateListener = listener;
    }

    private void onDayClicked(int index) {
        CalendarDay day = mCellDays[index];
        if (day == null) return;
        // Every tap reports selected as true and nothing is marked or drawn as selected here,
        // unlike material-calendarview, where a tap selects the day in the selection colour and,
        // in multiple-selection mode, a second tap deselects it and reports false.
        if (mDateListener != null) mDateListener.onDateSelected(this, day, true);
    }

    // ---- decorators ----

    public void addDecorator(DayViewDecorator decorator) {
        mDecorators.add(decorator);
        invalidateDecorators();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        mDecorators.remove(decorator);
        invalidateDecorators();
    }

    /**
     * Redraws every day of the month: each decorator whose shouldDecorate(day) is true decorates
     * that day's facade (in the order added), then the cell shows the facade's background behind
     * the day number and its spans over the number.
     */
    public void invalidateDecorators() {
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            CalendarDay day = mCellDays[i];
            if (day == null) {
                cell.setText("");
                cell.setBackground(null);
                continue;
            }
            DayViewFacade merged = new DayViewFacade();
            for (DayViewDecorator decorator : mDecorators) {
                if (!decorator.shouldDecorate(day)) continue;
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                facade.applyTo(merged);
            }
            mCellFacades[i] = merged;

            SpannableString text = new SpannableString(String.valueOf(day.getDay()));
            for (Object span : merged.getSpans()) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            cell.setBackground(cellBackground(merged.getBackgroundDrawable()));
        }
    }

    /** The decoration centred in the cell at its bounds' size. */
    private Drawable cellBackground(Drawable decoration) {
        if (decoration == null) return null;
        LayerDrawable background = new LayerDrawable(new Drawable[] {decoration});
        background.setLayerGravity(0, Gravity.CENTER);
        Rect bounds = decoration.getBounds();
        background.setLayerSize(0, bounds.width(), bounds.height());
        return background;
    }

    // ---- access for tests ----

    /** The cell showing this day of the current month, or null. */
    public TextView getDayView(CalendarDay day) {
        for (int i = 0; i < mCells.length; i++) {
            if (day.equals(mCellDays[i])) return mCells[i];
        }
        return null;
    }

    /** What the decorators set on this day of the current month (empty facade if none), or null when the day is not shown. */
    public DayViewFacade getDayFacade(CalendarDay day) {
        for (int i = 0; i < mCells.length; i++) {
            if (day.equals(mCellDays[i])) return mCellFacades[i];
        }
        return null;
    }

    public View getPreviousButton() {
        return mPrevious;
    }
}
