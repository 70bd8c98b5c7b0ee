// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView (material-calendarview, not served): one month as a grid of day cells (weeks start on Sunday) under a title with previous/next controls; day taps and month changes reach the listeners, and decorators style matching days.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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

public class MaterialCalendarView extends LinearLayout {
    /** Title animation orientations (setTitleAnimationOrientation). */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final TextView mTitle;
    private final TextView mPrevious;
    private final TextView mNext;
    private final TextView[] mCells = new TextView[COLUMNS * ROWS];
    private final CalendarDay[] mCellDays = new CalendarDay[COLUMNS * ROWS];
    private final DayViewFacade[] mCellFacades = new DayViewFacade[COLUMNS * ROWS];
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();

    private CalendarDay mCurrentMonth;
    private CalendarDay mSelected;
    private OnMonthChangedListener mMonthListener;
    private OnDateSelectedListener mDateListener;
    private int mTitleAnimationOrientation = VERTICAL;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mPrevious = control("\u2039", "Previous month");
        mPrevious.setOnClickListener(v -> goToPrevious());
        mNext = control("\u203A", "Next month");
        mNext.setOnClickListener(v -> goToNext());
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(16f);
        mTitle.setTextColor(Color.BLACK);
        header.addView(mPrevious, new LayoutParams(dp(48), dp(48)));
        header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(mNext, new LayoutParams(dp(48), dp(48)));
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

    /** The first day of the month shown. */
    public CalendarDay getCurrentDate() {
        return mCurrentMonth;
    }

    /** Shows the month of this day; the month listener hears of a change. */
    public void setCurrentDate(CalendarDay day) {
        if (day == null) return;
        CalendarDay first = firstOfMonth(day);
        if (first.equals(mCurrentMonth)) return;
        showMonth(first);
        dispatchMonthChanged();
    }

    public void goToPrevious() {
        moveMonths(-1);
    }

    public void goToNext() {
        moveMonths(1);
    }

    private void moveMonths(int delta) {
        Calendar calendar = mCurrentMonth.getCalendar();
        calendar.add(Calendar.MONTH, delta);
        showMonth(CalendarDay.from(calendar));
        dispatchMonthChanged();
    }

    private void dispatchMonthChanged() {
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

    public void setTitleAnimationOrientation(int orientation) {
        mTitleAnimationOrientation = orientation;
    }

    public int getTitleAnimationOrientation() {
        return mTitleAnimationOrientation;
    }

    // ---- selection ----

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mDateListener = listener;
    }

    /** The last tapped day, or null. */
    public CalendarDay getSelectedDate() {
        return mSelected;
    }

    private void onDayClicked(int index) {
        CalendarDay day = mCellDays[index];
        if (day == null) return;
        mSelected = day;
        invalidateDecorators();
        if (mDateListener != null) mDateListener.onDateSelected(this, day, true);
    }

    // ---- decorators ----

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator == null) return;
        mDecorators.add(decorator);
        invalidateDecorators();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        mDecorators.remove(decorator);
        invalidateDecorators();
    }

    public void removeDecorators() {
        mDecorators.clear();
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
                mCellFacades[i] = null;
                cell.setText("");
                cell.setBackground(null);
                cell.setClickable(false);
                cell.setSelected(false);
                continue;
            }
            DayViewFacade merged = new DayViewFacade();
            for (DayViewDecorator decorator : new ArrayList<>(mDecorators)) {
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
            cell.setClickable(true);
            boolean selected = day.equals(mSelected);
            cell.setSelected(selected);
            cell.setBackground(cellBackground(merged.getBackgroundDrawable(), selected));
        }
    }

    private Drawable cellBackground(Drawable decoration, boolean selected) {
        List<Drawable> layers = new ArrayList<>();
        if (selected) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.argb(60, 0, 0, 0));
            layers.add(circle);
        }
        if (decoration != null) layers.add(decoration);
        if (layers.isEmpty()) return null;
        LayerDrawable background = new LayerDrawable(layers.toArray(new Drawable[0]));
        for (int i = 0; i < layers.size(); i++) {
            background.setLayerGravity(i, Gravity.CENTER);
            Drawable layer = layers.get(i);
            Rect bounds = layer.getBounds();
            int size = dp(36);
            if (layer == decoration && !bounds.isEmpty()) {
                background.setLayerSize(i, bounds.width(), bounds.height());
            } else if (layer == decoration && layer.getIntrinsicWidth() > 0 && layer.getIntrinsicHeight() > 0) {
                background.setLayerSize(i, layer.getIntrinsicWidth(), layer.getIntrinsicHeight());
            } else {
                background.setLayerSize(i, size, size);
            }
        }
        return background;
    }

    // ---- access for tests ----

    /** The cell showing this day of the current month, or null. */
    public TextView getDayView(CalendarDay day) {
        for (int i = 0; i < mCells.length; i++) {
            if (day != null && day.equals(mCellDays[i])) return mCells[i];
        }
        return null;
    }

    /** What the decorators set on this day of the current month (empty facade if none), or null when the day is not shown. */
    public DayViewFacade getDayFacade(CalendarDay day) {
        for (int i = 0; i < mCells.length; i++) {
            if (day != null && day.equals(mCellDays[i])) return mCellFacades[i];
        }
        return null;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public View getPreviousButton() {
        return mPrevious;
    }

    public View getNextButton() {
        return mNext;
    }
}
