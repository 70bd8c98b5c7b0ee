// Stand-in for com.github.mikephil.charting.data.DataSet (MPAndroidChart, not served): the entries and value styling shared by LineDataSet and PieDataSet.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    /** Used when no formatter is set: ValueFormatter's own defaults. */
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() { };

    protected final List<E> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>(Collections.singletonList(Color.rgb(66, 133, 244)));
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;
    private boolean mDrawValues = true;

    private float mXMin, mXMax, mYMin, mYMax;

    protected DataSet(List<E> entries, String label) {
        // A null list is kept and the bounds stay 0 until calcMinMax. MPAndroidChart substitutes
        // an empty list and computes them here.
        mEntries = entries;
        mLabel = label;
    }

    /** Recomputes the x and y bounds from the entries. */
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (E e : mEntries) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }

    public List<E> getEntries() { return mEntries; }

    public int getEntryCount() { return mEntries.size(); }

    public E getEntryForIndex(int index) { return mEntries.get(index); }

    public String getLabel() { return mLabel; }

    public List<Integer> getColors() { return mColors; }

    public void setColors(List<Integer> colors) { mColors = new ArrayList<>(colors); }

    /** The first color (colors are used in turn, one per entry or per data set). */
    public int getColor() { return getColor(0); }

    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    /** Replaces all colors with this one. */
    public void setColor(int color) {
        mColors = new ArrayList<>(Collections.singletonList(color));
    }

    public float getValueTextSize() { return mValueTextSize; }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    public int getValueTextColor() { return mValueTextColor; }

    public void setValueTextColor(int color) { mValueTextColor = color; }

    /** The formatter for value labels; ValueFormatter's defaults when none was set. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter != null ? mValueFormatter : DEFAULT_FORMATTER;
    }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    public boolean isDrawValuesEnabled() { return mDrawValues; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
}
