// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served): range, label spacing, formatter, grid and limit lines common to XAxis and YAxis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() { };

    private ValueFormatter mValueFormatter;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private boolean mDrawAxisLine = true;
    private int mGridColor = Color.rgb(220, 220, 220);
    private int mAxisLineColor = Color.GRAY;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    /** Values given with setAxisMinimum/Maximum (NaN: follow the data). */
    private float mCustomMin = Float.NaN;
    private float mCustomMax = Float.NaN;
    /** The range in use, worked out by calculate(). */
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;

    /** Share of the data range added below and above when the range follows the data. */
    protected float getSpacePercent() { return 0f; }

    /**
     * Works out the range from the data bounds: given minimum/maximum win; a range of zero width
     * is widened by one on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) * getSpacePercent();
        float min = Float.isNaN(mCustomMin) ? dataMin - space : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? dataMax + space : mCustomMax;
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /**
     * Values that get a label between low and high: labelCount evenly spread values when forced,
     * otherwise round steps (at least the granularity, when one was set).
     */
    public List<Float> computeLabelValues(float low, float high) {
        List<Float> values = new ArrayList<>();
        if (Float.isNaN(low) || Float.isNaN(high) || Float.isInfinite(low) || Float.isInfinite(high)) return values;
        float range = high - low;
        int count = Math.max(1, Math.min(mLabelCount, 25));
        if (mForceLabels) {
            if (count == 1) {
                values.add((low + high) / 2f);
            } else {
                float step = range / (count - 1);
                for (int i = 0; i < count; i++) values.add(low + step * i);
            }
            return values;
        }
        if (range <= 0f) {
            values.add(low);
            return values;
        }
        double step = niceStep(range / Math.max(1, count - 1));
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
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
        if (raw <= 0) return 1;
        double base = Math.pow(10, Math.floor(Math.log10(raw)));
        double m = raw / base;
        double nice = m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10;
        return nice * base;
    }

    /** The label for a value, through the formatter. */
    public String getFormattedLabel(float value) {
        String s = getValueFormatter().getAxisLabel(value, this);
        return s != null ? s : "";
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter != null ? mValueFormatter : DEFAULT_FORMATTER;
    }

    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    public float getGranularity() { return mGranularity; }

    /** Smallest step between labels; setting it turns granularity on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public int getLabelCount() { return mLabelCount; }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(1, Math.min(count, 25));
        mForceLabels = false;
    }

    /** With force, exactly count labels are spread evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public boolean isForceLabelsEnabled() { return mForceLabels; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) {
        mCustomMin = min;
        mAxisMinimum = min;
    }

    public void resetAxisMinimum() { mCustomMin = Float.NaN; }

    public boolean isAxisMinCustom() { return !Float.isNaN(mCustomMin); }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) {
        mCustomMax = max;
        mAxisMaximum = max;
    }

    public void resetAxisMaximum() { mCustomMax = Float.NaN; }

    public boolean isAxisMaxCustom() { return !Float.isNaN(mCustomMax); }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }

    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void addLimitLine(LimitLine line) {
        if (line != null) mLimitLines.add(line);
    }

    public void removeLimitLine(LimitLine line) { mLimitLines.remove(line); }

    public void removeAllLimitLines() { mLimitLines.clear(); }

    public List<LimitLine> getLimitLines() { return Collections.unmodifiableList(mLimitLines); }
}
