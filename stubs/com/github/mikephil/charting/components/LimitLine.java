// Stand-in for com.github.mikephil.charting.components.LimitLine (MPAndroidChart, not served): a labelled line across the chart at one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float mLimit;
    private final String mLabel;
    private int mLineColor = Color.RED;
    private float mLineWidth = 2f;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() { return mLimit; }

    public String getLabel() { return mLabel; }

    public int getLineColor() { return mLineColor; }
    public void setLineColor(int color) { mLineColor = color; }

    /** Line width in dp. */
    public float getLineWidth() { return mLineWidth; }
    /**
     * Not clamped, unlike MPAndroidChart (0.2 to 12).
     */
    public void setLineWidth(float width) { mLineWidth = width; }
}
