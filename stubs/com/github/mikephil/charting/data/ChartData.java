// Stand-in for com.github.mikephil.charting.data.ChartData (MPAndroidChart, not served): the data sets a chart shows, with their overall bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<D extends DataSet<? extends Entry>> {
    protected final List<D> mDataSets;
    private float mXMin, mXMax, mYMin, mYMax;

    protected ChartData(List<D> dataSets) {
        mDataSets = new ArrayList<>();
        if (dataSets != null) {
            for (D d : dataSets) if (d != null) mDataSets.add(d);
        }
        notifyDataChanged();
    }

    public List<D> getDataSets() { return mDataSets; }

    public int getDataSetCount() { return mDataSets.size(); }

    /** The data set at this index, or null when out of range. */
    public D getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(D d) {
        if (d == null) return;
        mDataSets.add(d);
        notifyDataChanged();
    }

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
            if (d.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, d.getXMin());
            mXMax = Math.max(mXMax, d.getXMax());
            mYMin = Math.min(mYMin, d.getYMin());
            mYMax = Math.max(mYMax, d.getYMax());
        }
        if (getEntryCount() == 0) {
            mXMin = mXMax = mYMin = mYMax = 0f;
        }
    }

    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }

    /** The entry a highlight points at (the closest x in its data set), or null. */
    public Entry getEntryForHighlight(Highlight h) {
        if (h == null) return null;
        D set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(h.getX());
    }
}
