package app.draronex.chengjibang.ui

import com.github.mikephil.charting.formatter.ValueFormatter

// Labels data points with their rank
class RankValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Truncates toward zero, so 4.7 shows as "4".
        return "${value.toInt()}" // Display integer ranking
    }
}
