// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served): where and how the chart draws its color key (horizontal rows at the top or bottom).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * MPAndroidChart also has CENTER.
     */
    public enum LegendVerticalAlignment { TOP, BOTTOM }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    /**
     * MPAndroidChart also has VERTICAL.
     */
    public enum LegendOrientation { HORIZONTAL }

    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public LegendVerticalAlignment getVerticalAlignment() { return mVerticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { mVerticalAlignment = alignment; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { mHorizontalAlignment = alignment; }

    public LegendOrientation getOrientation() { return mOrientation; }
    public void setOrientation(LegendOrientation orientation) { mOrientation = orientation; }

    /** Size of the color square, in dp. */
    public float getFormSize() { return mFormSize; }
    public void setFormSize(float size) { mFormSize = size; }

    /** Space between entries on a row, in dp. */
    public float getXEntrySpace() { return mXEntrySpace; }
    public void setXEntrySpace(float space) { mXEntrySpace = space; }

    /** Space between rows, in dp. */
    public float getYEntrySpace() { return mYEntrySpace; }
    public void setYEntrySpace(float space) { mYEntrySpace = space; }
}
