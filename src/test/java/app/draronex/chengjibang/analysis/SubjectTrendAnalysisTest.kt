package app.draronex.chengjibang.analysis

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.ExamType
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.database.Subject
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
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
class SubjectTrendAnalysisTest {
    @After
    fun tearDown() = resetDatabase()

    @Test
    fun lineShowsScoreRatesOfTheChosenSubjectInDateOrder() {
        db().studentDao().apply { insert(Student(name = "张三", grade = "高一")); insert(Student(name = "李四", grade = "高二")) }
        listOf("全科", "数学", "英语").forEach { db().subjectDao().insert(Subject(name = it, targetScoreRate = 0.9f)) }
        listOf("期中", "小考", "月考", "期末").forEach { db().examTypeDao().insert(ExamType(type = it, targetRank = 0, targetSchoolRank = 0)) }
        // By default: 月考 80/100 on 3-01 is 80, then 期中 90/150 on 3-10 is 60; 期末 0/0 draws no
        // point.
        listOf(
            grade("张三", "高一", "数学", "期中", day(3, 10), 90f, 150f),
            grade("张三", "高一", "数学", "月考", day(3, 1), 80f, 100f),
            grade("张三", "高一", "数学", "小考", day(3, 5), 10f, 10f),  // 小考 is not picked by default
            grade("张三", "高一", "数学", "期末", day(3, 15), 0f, 0f),   // no full score: no point
            grade("张三", "高二", "数学", "期末", day(4, 1), 135f, 150f),
            grade("张三", "高三", "数学", "月考", day(4, 20), 95f, 100f),
            grade("张三", "高一", "英语", "期中", day(3, 12), 120f, 150f),
            grade("李四", "高二", "英语", "期中", day(3, 20), 70f, 100f),
            grade("李四", "高二", "英语", "月考", day(3, 25), 60f, 100f)
        ).forEach { db().gradeDao().insert(it) }

        val main = openAnalysisTab(1)
        val chart = main.findViewById<LineChart>(R.id.lineChart)
        // Rates are percentages rounded to whole numbers: 90/150 becomes 60.
        fun rates() = chart.data?.dataSets?.single()?.entries?.map { Math.round(it.y) }
        fun chips(id: Int) = main.findViewById<ChipGroup>(id).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as Chip).text.toString() } }
        // The button also redraws with the selection as it was; let that land before the dialog is answered.
        fun dialog(button: Int): AlertDialog = main.findViewById<View>(button).performClick().let { settle(); ShadowAlertDialog.getLatestAlertDialog() }
        // The click toggles the item's check; the row view is not needed.
        fun AlertDialog.tick(item: String) = listView.let { l -> (0 until l.count).single { l.adapter.getItem(it) == item }.let { l.performItemClick(null, it, it.toLong()) } }

        // Defaults: 张三, his grade 高一, 数学, every exam type but 小考.
        assertSoon(listOf(80, 60)) { rates() }
        assertEquals(listOf("高一"), chips(R.id.gradeChipGroup))
        assertEquals(setOf("期中", "月考", "期末"), chips(R.id.chipGroupExamTypes).toSet())
        // These labels break the line between type and date, unlike the rank page.
        assertEquals(listOf("月考\n24.03.01", "期中\n24.03.10"), (0..1).map { chart.xAxis.valueFormatter.getAxisLabel(it.toFloat(), chart.xAxis) })
        assertEquals("数学 成绩趋势", main.findViewById<TextView>(R.id.analysisTitle).text.toString())

        // A grade ticked in the dialog and confirmed reaches the line, as 全选 does.
        dialog(R.id.btnGrade).run { tick("高二"); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // 高二 adds 期末 135/150 on 4-01, which is 90.
        assertSoon(listOf(80, 60, 90)) { rates() }
        dialog(R.id.btnGrade).getButton(DialogInterface.BUTTON_NEUTRAL).performClick() // 全选
        // 全选 also brings in 高三's 月考 95/100 on 4-20.
        assertSoon(listOf(80, 60, 90, 95)) { rates() }

        main.findViewById<ChipGroup>(R.id.chipGroupExamTypes).let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip } }
            .single { it.text == "月考" }.performCloseIconClick()
        // Closing 月考 drops both 80 (3-01) and 95 (高三).
        assertSoon(listOf(60, 90)) { rates() }

        pickDate(main.findViewById(R.id.btnStartDate), 3, 11)
        pickDate(main.findViewById(R.id.btnEndDate), 4, 1)
        // From 3-11 to 4-01: 期中 on 3-10 falls outside, and the end day 4-01 counts.
        assertSoon(listOf(90)) { rates() }

        pick(main.findViewById(R.id.textInputLayoutSubject), "英语")
        // 张三's 英语 期中 120/150 on 3-12 is 80.
        assertSoon(listOf(80)) { rates() }
        assertEquals("英语 成绩趋势", main.findViewById<TextView>(R.id.analysisTitle).text.toString())

        // Each picked student brings that student's grade level, and the line is drawn with it: the pick's first
        // query, made with the grade level before, must not land over the line once the chart is left alone.
        repeat(6) {
            // 李四's 英语 期中 70/100 on 3-20 is the only point in the window while 月考 is off.
            for ((student, level, rate) in listOf(Triple("张三", "高一", 80), Triple("李四", "高二", 70))) {
                pick(main.findViewById(R.id.textInputLayoutStudent), student)
                assertSoon(listOf(level)) { chips(R.id.gradeChipGroup) }
                // settle lets any query made with the earlier grade level land before the line is
                // read.
                settle()
                assertEquals(listOf(rate), rates())
            }
        }
        // A look at 小考分析 leaves this page as it was: the same student, dates and line.
        showAnalysisTab(main, 0)
        val back = showAnalysisTab(main, 1)
        assertEquals("李四", back.findViewById<TextInputLayout>(R.id.textInputLayoutStudent).editText!!.text.toString())
        // The start date chosen before the tab switch is still shown.
        assertEquals("2024-03-11", back.findViewById<TextView>(R.id.btnStartDate).text.toString())
        assertEquals(listOf(70), rates())
        // The exam type dialog opens with the types in use ticked (月考 was taken off above); a change confirmed there reaches the line.
        dialog(R.id.btnExamType).run {
            assertEquals(setOf("期中", "期末"), (0 until listView.count).filter { listView.isItemChecked(it) }.map { listView.adapter.getItem(it) }.toSet())
            tick("月考"); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // With 月考 back, 李四's 60/100 on 3-25 joins the line.
        assertSoon(listOf(70, 60)) { rates() }

        pickDate(main.findViewById(R.id.btnEndDate), 3, 15)
        // An end of 3-15 falls before both of 李四's exams, leaving nothing to draw.
        assertSoon(null) { rates() }
        assertEquals("无考试数据", chart.noDataText)
    }
}
