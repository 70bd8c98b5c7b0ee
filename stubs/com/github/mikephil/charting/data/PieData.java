// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart, not served): the one data set of a PieChart; highlights address slices by index.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    /** The data set, or null after clearValues(). */
    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    /** A pie highlight's x is the slice index. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        if (h == null) return null;
        PieDataSet set = getDataSetByIndex(h.getDataSetIndex());
        int index = Math.round(h.getX());
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
