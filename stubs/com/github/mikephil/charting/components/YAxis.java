// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served): a vertical axis (left or right), optionally inverted.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * MPAndroidChart also has RIGHT.
     */
    public enum AxisDependency { LEFT }

    private boolean mInverted = false;

    /** Inverted: the minimum is at the top. */
    public boolean isInverted() { return mInverted; }
    public void setInverted(boolean inverted) { mInverted = inverted; }
}
