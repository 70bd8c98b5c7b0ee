// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart, not served): one chart point (x, y) with an optional attached object.
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Immutable here; MPAndroidChart has setters.
     */
    private final float mX;
    private final float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public Object getData() { return mData; }

    public void setData(Object data) { mData = data; }
}
