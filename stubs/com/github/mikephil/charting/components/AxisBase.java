// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served): range, label spacing, formatter, grid and limit lines common to XAxis and YAxis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter mValueFormatter;
    /** Smallest step between labels (0: none). */
    private float mGranularity = 0f;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mDrawGridLines = true;
    /**
     * Light grey here; MPAndroidChart's default is Color.GRAY.
     */
    private int mGridColor = Color.rgb(220, 220, 220);
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    /** Values given with setAxisMinimum/Maximum (NaN: follow the data). */
    private float mCustomMin = Float.NaN;
    private float mCustomMax = Float.NaN;
    /** The range in use, worked out by calculate(). */
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;

    /**
     * Works out the range from the data bounds: given minimum/maximum win; a range of zero width
     * is widened by one on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomMin) ? dataMin : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? dataMax : mCustomMax;
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /**
     * Values that get a label between low and high: labelCount evenly spread values when forced,
     * otherwise round steps (at least the granularity).
     */
    public List<Float> computeLabelValues(float low, float high) {
        List<Float> values = new ArrayList<>();
        float range = high - low;
        int count = mLabelCount;
        if (mForceLabels) {
            if (count == 1) {
                values.add((low + high) / 2f);
            } else {
                float step = range / (count - 1);
                for (int i = 0; i < count; i++) values.add(low + step * i);
            }
            return values;
        }
        double step = niceStep(range / Math.max(1, count - 1));
        if (step < mGranularity) step = mGranularity;
        double first = Math.ceil(low / step) * step;
        for (int i = 0; i < 200; i++) {
            double v = first + i * step;
            if (v > high + step * 1e-4) break;
            values.add(Math.abs(v) < step * 1e-6 ? 0f : (float) v);
        }
        return values;
    }

    /** The smallest of 1, 2, 5 times a power of ten that is not below raw. */
    private static double niceStep(double raw) {
        double base = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / base;
        double nice = m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10;
        return nice * base;
    }

    /** The label for a value, through the formatter. */
    public String getFormattedLabel(float value) {
        // Throws when no formatter was set; MPAndroidChart falls back to a default one.
        return mValueFormatter.getAxisLabel(value, this);
    }

    public ValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    public float getGranularity() { return mGranularity; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    /** With force, exactly count labels (at most 25) are spread evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        // Counts below 2 are kept here; MPAndroidChart raises them to 2.
        mLabelCount = Math.min(count, 25);
        mForceLabels = force;
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) {
        mCustomMin = min;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) {
        mCustomMax = max;
        mAxisMaximum = max;
    }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }

    public List<LimitLine> getLimitLines() { return mLimitLines; }
}
