package app.draronex.chengjibang.ui

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

// Maps X axis positions to their labels; positions outside the list get an empty label
private class RankAxisLabelFormatter(private val xAxisLabels: List<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // Rounds to the nearest position, so 1.6 maps to label 2.
        val index = Math.round(value)
        // Positions outside the list, including negatives, get an empty label.
        return if (index in xAxisLabels.indices) xAxisLabels[index] else ""
    }
}
