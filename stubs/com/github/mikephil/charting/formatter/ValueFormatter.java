// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, not served): turns values into the texts the chart draws.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {
    /** The value as text, e.g. 3.5 gives "3.5". */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Label of an axis value; getFormattedValue(value) unless overridden. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** Label drawn beside a line chart point; getFormattedValue(entry.getY()) unless overridden. */
    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
