// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served): which value is highlighted (x, y, data set index) and where it was drawn.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mDrawX = Float.NaN;
    private float mDrawY = Float.NaN;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    /** The entry's x (for a pie chart, the slice index). */
    public float getX() { return mX; }

    public float getY() { return mY; }

    public int getDataSetIndex() { return mDataSetIndex; }

    /** Pixel position at which the chart last drew this highlight (NaN before). */
    public float getDrawX() { return mDrawX; }

    public float getDrawY() { return mDrawY; }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    /** Same value in the same data set. */
    public boolean equalTo(Highlight other) {
        return other != null && other.mX == mX && other.mY == mY && other.mDataSetIndex == mDataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight(x=" + mX + ", y=" + mY + ", dataSetIndex=" + mDataSetIndex + ")";
    }
}
