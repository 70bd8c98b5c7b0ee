// Stand-in for com.github.mikephil.charting.data.PieEntry (MPAndroidChart, not served): a pie slice value with its label (the value is kept as y).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public PieEntry(float value) {
        this(value, null);
    }

    public float getValue() { return getY(); }

    public void setValue(float value) { setY(value); }

    public String getLabel() { return mLabel; }

    public void setLabel(String label) { mLabel = label; }

    @Override
    public String toString() {
        return "PieEntry(value=" + getValue() + ", label=" + mLabel + ")";
    }
}
