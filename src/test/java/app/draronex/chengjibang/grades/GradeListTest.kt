package app.draronex.chengjibang.grades

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.ui.GradeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
        // Seven grades inserted at 1000..7000, odd numbers to 李四. Newest first gives page 1
        // 考试7..考试3 and page 2 考试2, 考试1, hence 1/2.
        for (i in 1..7) dao.insert(grade(if (i % 2 == 0) "张三" else "李四", "考试$i", inserted = 1000L * i))
        val (main, list) = openGradeList()
        val root = main.window.decorView

        list.waitForExams("考试7", "考试6", "考试5", "考试4", "考试3")
        // The first child is the header row; its first cell reads 学生.
        val header = (list.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("学生", (header.getChildAt(0) as TextView).text.toString())
        assertEquals(listOf("1/2", false, true), root.pager())

        root.findViewById<View>(R.id.btnNext).performClick()
        list.waitForExams("考试2", "考试1")
        assertEquals(listOf("2/2", true, false), root.pager())

        root.findViewById<View>(R.id.btnPrevious).performClick()
        list.waitForExams("考试7", "考试6", "考试5", "考试4", "考试3")
        assertEquals(listOf("1/2", false, true), root.pager())

        // After a change only the shown page's query may fill the list. The list is read after each main-thread task,
        // so an earlier page's result is seen even when a later one replaces it.
        root.findViewById<View>(R.id.btnNext).performClick()
        list.waitForExams("考试2", "考试1")
        dao.insert(grade("张三", "考试8", inserted = 8000L))
        // Runs main-thread tasks one at a time for a second and records the list after each. After
        // 考试8 is added, page 2 becomes 考试3..考试1, so only the old and new page 2 may ever be seen.
        // Any page-1 result would make the assertion fail.
        val looper = shadowOf(Looper.getMainLooper())
        fun held() = (list.adapter as GradeAdapter).getCurrentList().map { it.examName }
        val seen = mutableSetOf(held())
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) if (looper.isIdle) Thread.sleep(10) else { looper.runOneTask(); seen += held() }
        assertEquals(setOf(listOf("考试2", "考试1"), listOf("考试3", "考试2", "考试1")), seen)
    }

    @Test
    fun emptyListAndFullLastPageShowNoNext() {
        val (main, list) = openGradeList()
        val root = main.window.decorView
        settle()
        list.waitForExams()
        // An empty list still counts as one page, with both buttons hidden.
        assertEquals(listOf("1/1", false, false), root.pager())

        // Exactly two full pages, added while the list is open: the second page is the last.
        for (i in 1..10) dao.insert(grade("张三", "考试$i", inserted = 1000L * i))
        // Ten grades fill exactly two pages, so page 2 hides next.
        list.waitForExams("考试10", "考试9", "考试8", "考试7", "考试6")
        root.findViewById<View>(R.id.btnNext).performClick()
        list.waitForExams("考试5", "考试4", "考试3", "考试2", "考试1")
        settle()
        assertEquals(listOf("2/2", true, false), root.pager())
    }
}
