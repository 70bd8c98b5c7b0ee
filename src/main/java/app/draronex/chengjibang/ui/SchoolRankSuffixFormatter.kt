package app.draronex.chengjibang.ui

import com.github.mikephil.charting.formatter.ValueFormatter

// Values show the integer rank followed by 名
class SchoolRankSuffixFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Truncates toward zero, so 2.5 shows as "2名".
        return "${value.toInt()}名"
    }
}
