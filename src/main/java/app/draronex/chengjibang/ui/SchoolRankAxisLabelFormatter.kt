/*
 * Turns chart values into labels by truncating each value to an index into xAxisLabels.
 */
package app.draronex.chengjibang.ui

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * 自定义X轴标签格式器
 * @property xAxisLabels 按下标取用的标签列表
 */
private class SchoolRankAxisLabelFormatter(private val xAxisLabels: List<String>) :
    ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // For example, 7.9 with five labels truncates to 7 and is clamped to index 4.
        val index = value.toInt().coerceIn(0, xAxisLabels.size - 1)// 下标边界保护
        return xAxisLabels[index]

    }
}
