/*
 * Date picker callback that formats the picked date, stores it as the start date and shows it on
 * its button.
 */
package app.draronex.chengjibang.ui

import java.text.SimpleDateFormat
import java.util.Calendar

private class StartDateSelectedListener(
    private val analysis: RankTrendAnalysis,
    private val dateFormat: SimpleDateFormat
) : (Calendar) -> Unit {
    override fun invoke(calendar: Calendar) {
        analysis.startDate = dateFormat.format(calendar.time)
        analysis.btnStartDate.text = analysis.startDate
    }
}
