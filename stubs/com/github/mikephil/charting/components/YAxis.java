// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served): a vertical axis (left or right), optionally inverted.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mDependency;
    private boolean mInverted = false;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() { return mDependency; }

    /** Inverted: the minimum is at the top. */
    public boolean isInverted() { return mInverted; }
    public void setInverted(boolean inverted) { mInverted = inverted; }

    /** A data-following range gets 10% room below and above. */
    @Override
    protected float getSpacePercent() { return 0.1f; }
}
