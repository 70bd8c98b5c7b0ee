// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served): enabled flag, offsets and text style shared by axes, legend, description and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mXOffset = 5f;
    private float mYOffset = 5f;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    /** Horizontal offset in dp. */
    public float getXOffset() { return mXOffset; }
    public void setXOffset(float offset) { mXOffset = offset; }

    /** Vertical offset in dp. */
    public float getYOffset() { return mYOffset; }
    public void setYOffset(float offset) { mYOffset = offset; }

    /** Text size in dp. */
    public float getTextSize() { return mTextSize; }
    /**
     * Not clamped here; MPAndroidChart keeps it within 6 to 24.
     */
    public void setTextSize(float size) { mTextSize = size; }

    public int getTextColor() { return mTextColor; }
    public void setTextColor(int color) { mTextColor = color; }
}
