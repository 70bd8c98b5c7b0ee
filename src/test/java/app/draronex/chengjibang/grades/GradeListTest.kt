package app.draronex.chengjibang.grades

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 3: the grade list pages 5 grades at a time, newest inserted first. */
@RunWith(RobolectricTestRunner::class)
class GradeListTest {
    private val dao = GradeDatabase.getDatabase(RuntimeEnvironment.getApplication()).gradeDao()

    @After
    fun tearDown() = resetDatabase()

    /** The counter, and whether previous and next are shown. */
    private fun View.pager() = listOf(
        findViewById<TextView>(R.id.tvPageInfo).text.toString(),
        findViewById<View>(R.id.btnPrevious).visibility == View.VISIBLE,
        findViewById<View>(R.id.btnNext).visibility == View.VISIBLE
    )

    @Test
    fun pagesNewestFirstWithCounterAndButtons() {
        for (i in 1..7) dao.insert(grade(if (i % 2 == 0) "张三" else "李四", "考试$i", inserted = 1000L * i))
        val (main, list) = openGradeList()
        val root = main.window.decorView

        list.waitForExams("考试7", "考试6", "考试5", "考试4", "考试3")
        val header = (list.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("学生", (header.getChildAt(0) as TextView).text.toString())
        assertEquals(listOf("1/2", false, true), root.pager())

        root.findViewById<View>(R.id.btnNext).performClick()
        list.waitForExams("考试2", "考试1")
        assertEquals(listOf("2/2", true, false), root.pager())

        root.findViewById<View>(R.id.btnPrevious).performClick()
        list.waitForExams("考试7", "考试6", "考试5", "考试4", "考试3")
        assertEquals(listOf("1/2", false, true), root.pager())
    }

    @Test
    fun emptyListAndFullLastPageShowNoNext() {
        val (main, list) = openGradeList()
        val root = main.window.decorView
        settle()
        list.waitForExams()
        assertEquals(listOf("1/1", false, false), root.pager())

        // Exactly two full pages, added while the list is open: the second page is the last.
        for (i in 1..10) dao.insert(grade("张三", "考试$i", inserted = 1000L * i))
        list.waitForExams("考试10", "考试9", "考试8", "考试7", "考试6")
        root.findViewById<View>(R.id.btnNext).performClick()
        list.waitForExams("考试5", "考试4", "考试3", "考试2", "考试1")
        settle()
        assertEquals(listOf("2/2", true, false), root.pager())
    }
}
