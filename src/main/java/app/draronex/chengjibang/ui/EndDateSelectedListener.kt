/*
 * Date picker callback that formats the picked date, stores it as the end date, shows it on its
 * button and redraws the rank chart.
 */
package app.draronex.chengjibang.ui

import java.text.SimpleDateFormat
import java.util.Calendar

private class EndDateSelectedListener(
    private val analysis: RankTrendAnalysis,
    private val dateFormat: SimpleDateFormat
) : (Calendar) -> Unit {
    override fun invoke(calendar: Calendar) {
        analysis.endDate = dateFormat.format(calendar.time)
        analysis.btnEndDate.text = analysis.endDate
        analysis.updateRankChart()
    }
}
