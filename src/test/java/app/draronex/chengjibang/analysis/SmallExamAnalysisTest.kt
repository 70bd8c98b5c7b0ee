/*
 * Fills the database with students, subjects and grades and opens the 小考 page of 成绩趋势. It checks
 * the pie's three counts (full marks, 90% to below 100%, below 90%) as student, grade, subject and
 * dates change. The counts are read from the pie entries, and assertSoon waits for the background
 * query behind each change. It then checks that quick repeated picks end on the last one, that
 * leaving mid-query raises nothing, and that an empty page shows a prompt.
 */
package app.draronex.chengjibang.analysis

import android.view.View
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.database.Subject
import app.draronex.chengjibang.lastToast
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmallExamAnalysisTest {
    @After
    fun tearDown() = resetDatabase()

    /**
     * 张三's 高一 数学 小考: 100/100 is full, 90/100 and 99/100 are middle, and 89/100 is below, giving
     * [1, 2, 1]; the 期中 is not counted.
     */
    @Test
    fun pieCountsTheChosenStudentsSmallExamsByScoreRate() {
        db().studentDao().apply { insert(Student(name = "张三", grade = "高一")); insert(Student(name = "李四", grade = "高二")) }
        listOf("全科", "数学", "英语").forEach { db().subjectDao().insert(Subject(name = it, targetScoreRate = 0.9f)) }
        listOf(
            grade("张三", "高一", "数学", "小考", day(3, 1), 100f, 100f),
            grade("张三", "高一", "数学", "小考", day(3, 5), 90f, 100f),   // exactly 90 %: middle part
            grade("张三", "高一", "数学", "小考", day(3, 10), 99f, 100f),
            grade("张三", "高一", "数学", "小考", day(3, 15), 89f, 100f),
            grade("张三", "高一", "数学", "期中", day(3, 20), 100f, 100f), // not a 小考
            grade("张三", "高一", "英语", "小考", day(3, 3), 50f, 50f),
            grade("李四", "高二", "数学", "小考", day(3, 2), 60f, 100f),
            grade("李四", "高二", "数学", "小考", day(3, 8), 20f, 20f),
            grade("李四", "高二", "数学", "小考", day(3, 12), 95f, 100f),
            grade("李四", "高一", "英语", "小考", day(3, 4), 95f, 100f),
            grade("李四", "高二", "英语", "小考", day(3, 6), 30f, 100f)
        ).forEach { db().gradeDao().insert(it) }

        val main = openAnalysisTab(0)
        val pie = main.findViewById<PieChart>(R.id.pieChartSmallExam)
        fun counts() = pie.data?.dataSet?.entries?.map { it.value.toInt() }

        // Defaults: the first student, that student's grade and the first subject other than 全科.
        assertSoon(listOf(1, 2, 1)) { counts() }
        val set = pie.data.dataSet
        assertEquals(listOf("满分", "90%<=得分率<100", "得分率<90%"), set.entries.map { it.label })
        // 2 of the 4 counted exams is 50.0 %.
        assertEquals("2次 占比(50.0%)", set.valueFormatter.getFormattedValue(2f))

        pick(main.findViewById<TextInputLayout>(R.id.textInputLayoutSubject), "英语")
        assertSoon(listOf(1, 0, 0)) { counts() }

        pick(main.findViewById(R.id.textInputLayoutStudent), "李四")
        // The student change keeps 高一, where 李四's only 英语 小考 is 95/100.
        assertSoon(listOf(0, 1, 0)) { counts() }
        pick(main.findViewById(R.id.textInputLayoutGrade), "高二")
        assertSoon(listOf(0, 0, 1)) { counts() }
        pick(main.findViewById(R.id.textInputLayoutSubject), "数学")
        // 李四's 高二 数学: 20/20 is full, 95/100 is middle and 60/100 is below.
        assertSoon(listOf(1, 1, 1)) { counts() }

        pickDate(main.findViewById(R.id.btnStartDate), 3, 5)
        // A 3/5 start drops the 3/2 score of 60/100.
        assertSoon(listOf(1, 1, 0)) { counts() }
        pickDate(main.findViewById(R.id.btnEndDate), 3, 8) // the end day counts in full
        assertSoon(listOf(1, 0, 0)) { counts() }

        // Two picks in a row, both queries held at the database until the second: whichever ends last, the chart shows the last pick.
        repeat(8) {
            // Both picks happen while the test holds db()'s monitor. Each of the 8 rounds must end
            // on 数学, which counts [1, 0, 0] for 李四 高二 from 3/5 to 3/8.
            synchronized(db()) {
                pick(main.findViewById(R.id.textInputLayoutSubject), "英语")
                Thread.sleep(100)
                pick(main.findViewById(R.id.textInputLayoutSubject), "数学")
                Thread.sleep(200)
            }
            settle()
            assertEquals(listOf(1, 0, 0), counts())
        }

        // Leaving the screen while a query runs: it neither draws nor reports, and nothing crashes.
        val crashes = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected instead of failing the run, and the
        // earlier handler is put back before the check.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        pick(main.findViewById(R.id.textInputLayoutSubject), "英语")
        main.rootView.findViewById<View>(R.id.navigation_grade_management).performClick()
        settle()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), crashes)
    }

    /**
     * On the page's first load, the test waits for the toast that asks for 小考 data.
     */
    @Test
    fun withoutGradesItAsksForSmallExamData() {
        openAnalysisTab(0)
        assertSoon("没有小考数据请添加") { lastToast() }
    }
}
