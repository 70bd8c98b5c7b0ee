// Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart, not served): the data sets a chart shows, with their overall bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<D extends DataSet<? extends Entry>> {
    protected final List<D> mDataSets;
    private float mXMin, mXMax, mYMin, mYMax;

    protected ChartData(List<D> dataSets) {
        // Copies the list; MPAndroidChart keeps the caller's list.
        mDataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public List<D> getDataSets() { return mDataSets; }

    /** Total number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (D d : mDataSets) count += d.getEntryCount();
        return count;
    }

    /** Drops every data set. */
    public void clearValues() {
        mDataSets.clear();
        notifyDataChanged();
    }

    /** Recomputes the bounds after entries were changed. */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (D d : mDataSets) {
            d.calcMinMax();
            mXMin = Math.min(mXMin, d.getXMin());
            mXMax = Math.max(mXMax, d.getXMax());
            mYMin = Math.min(mYMin, d.getYMin());
            mYMax = Math.max(mYMax, d.getYMax());
        }
    }

    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
}
