/*
 * Fills the database with grades for 张三 and 李四 and opens the rank page of 成绩趋势. It checks the line
 * for each choice of student, class or school rank, exam type, grade level and date range. Each
 * assertion waits through assertSoon, because the chart redraws from background queries. Only 全科
 * grades of the chosen exam types count, and a rank of 0 is left out.
 */
package app.draronex.chengjibang.analysis

import android.content.DialogInterface
import android.view.View
import app.draronex.chengjibang.R
import app.draronex.chengjibang.resetDatabase
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class RankTrendAnalysisTest {
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun lineShowsTheChosenStudentsClassOrSchoolRanks() {
        // 张三's 全科 grades by date: 月考 3/1 class 8 school 60, 期中 3/10 class 5 school 50, 期末 3/20
        // class 0 school 40. 李四 has class ranks 12 and 9 and no school rank.
        listOf(
            grade("张三", "高一", "全科", "期中", day(3, 10), 600f, 750f, rank = 5, schoolRank = 50),
            grade("张三", "高一", "全科", "月考", day(3, 1), 550f, 750f, rank = 8, schoolRank = 60),
            grade("张三", "高一", "全科", "期末", day(3, 20), 500f, 750f, rank = 0, schoolRank = 40),
            grade("张三", "高一", "数学", "期中", day(3, 10), 150f, 150f, rank = 1, schoolRank = 1), // not 全科
            grade("张三", "高一", "全科", "小考", day(3, 5), 90f, 100f, rank = 2, schoolRank = 2),   // 小考 not chosen
            grade("李四", "高二", "全科", "期中", day(3, 11), 400f, 750f, rank = 12),
            grade("李四", "高二", "全科", "期末", day(3, 25), 450f, 750f, rank = 9)
        ).forEach { db().gradeDao().insert(it) }

        val main = openAnalysisTab(2)
        val chart = main.findViewById<LineChart>(R.id.lineChart)
        val student = main.findViewById<TextInputLayout>(R.id.textInputLayoutStudent)
        val type = main.findViewById<TextInputLayout>(R.id.textInputLayoutAnalysisType)
        // Null when the chart has no data; single also requires exactly one line.
        fun ranks() = chart.data?.dataSets?.single()?.entries?.map { it.y.toInt() }
        fun chips(id: Int) = main.findViewById<ChipGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip } }
        fun chip(id: Int, text: String) = chips(id).single { it.text == text }

        // 班排趋势: class ranks above 0 of 张三's 全科 grades, in exam-date order.
        pick(student, "张三")
        // 期末 has class rank 0, so only 8 and 5 remain.
        assertSoon(listOf(8, 5)) { ranks() }
        assertEquals(listOf("月考24.03.01", "期中24.03.10"), (0..1).map { chart.xAxis.valueFormatter.getAxisLabel(it.toFloat(), chart.xAxis) })

        chip(R.id.chipGroupExamTypes, "月考").performCloseIconClick()
        assertSoon(listOf(5)) { ranks() }

        pick(type, "校排趋势")
        // With 月考 closed, the school ranks 50 (期中) and 40 (期末) remain.
        assertSoon(listOf(50, 40)) { ranks() }

        pick(student, "李四") // the field's hint becomes 李四's grade level
        assertSoon("高二") { student.editText!!.hint?.toString() }
        // Both of 李四's school ranks are 0, so nothing is drawn.
        assertSoon(null) { ranks() }
        assertEquals("暂无校排名数据", chart.noDataText)

        pick(type, "班排趋势")
        assertSoon(listOf(12, 9)) { ranks() }

        // Grade levels ticked take effect on 确定, with their chips and the chart; closing 高二 leaves 高一 only.
        fun tick(level: String) {
            main.findViewById<View>(R.id.btnGrade).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            val list = dialog.listView
            val i = (0 until list.adapter.count).single { list.adapter.getItem(it) == level }
            // Clicking through the list view with a real item view toggles the item as a tap
            // would, before the dialog is confirmed.
            list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        tick("高一") // 李四 has no 高一 rank
        assertSoon(null) { ranks() }
        tick("高二")
        assertSoon(listOf("高一", "高二")) { chips(R.id.gradeChipGroup).map { it.text.toString() } }
        assertSoon(listOf(12, 9)) { ranks() }
        chip(R.id.gradeChipGroup, "高二").performCloseIconClick()
        // 李四's ranks are all 高二, so 高一 alone leaves no point.
        assertSoon(null) { ranks() }
        assertEquals("暂无排名数据", chart.noDataText)

        // Dates are only stored; the next redraw (closing the last grade chip) applies them.
        pickDate(main.findViewById(R.id.btnStartDate), 3, 20)
        pickDate(main.findViewById(R.id.btnEndDate), 3, 25)
        chip(R.id.gradeChipGroup, "高一").performCloseIconClick()
        // Only the 期末 of 3/25, rank 9, falls within 3/20–3/25.
        assertSoon(listOf(9)) { ranks() }
    }
}
