package app.draronex.chengjibang.ui

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

// Axis labels show the integer rank followed by 名
class RankAxisSuffixFormatter : ValueFormatter() {
    /**
     * Truncates toward zero, so 3.9 shows as "3名".
     */
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return "${value.toInt()}名"
    }
}
