// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart, not served): the slices of a pie; colors are used one per slice, in turn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Sum of the slice values. */
    public float getValueSum() {
        float sum = 0f;
        for (PieEntry e : mEntries) sum += Math.abs(e.getValue());
        return sum;
    }
}
