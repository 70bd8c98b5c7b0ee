package app.draronex.chengjibang.ui

import com.github.mikephil.charting.formatter.ValueFormatter

// Custom data set tag
class SchoolRankDataSetFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Truncates toward zero, so 7.9 shows as "7名".
        return "${value.toInt()}名" // Display integer ranking
    }
}
