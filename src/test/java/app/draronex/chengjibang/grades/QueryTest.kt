/*
 * Robolectric checks of the grade list's query dialog. Setup stores two students, one exam type,
 * one subject and nine grades, opens the grade list through openGradeList and waits for its rows.
 * Each test opens the dialog with openQuery, sets conditions through its fields, choose and the
 * date pickers, and runs it with runQuery. Results are read back from the list's exam names, the
 * toast with the match count and the page counter. tearDown resets the shared database.
 */
package app.draronex.chengjibang.grades

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.ExamType
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.database.Subject
import app.draronex.chengjibang.lastToast
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.waitUntil
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Job 5: the search button's QueryDialogFragment filters the grade list. */
@RunWith(RobolectricTestRunner::class)
class QueryTest {
    private val db = GradeDatabase.getDatabase(RuntimeEnvironment.getApplication())
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun data() {
        db.studentDao().insert(Student(name = "张三", grade = "高一"))
        db.studentDao().insert(Student(name = "李四", grade = "初二"))
        db.examTypeDao().insert(ExamType(type = "月考", targetRank = 0, targetSchoolRank = 0))
        db.subjectDao().insert(Subject(name = "语文", targetScoreRate = 0.8f))
        // A and B match the full query below; each other row fails exactly one of its conditions.
        listOf(
            grade("张三", "A", 1, content = "第一单元 阅读", date = day(2024, 3, 5, 0, 0)),
            grade("李四", "x学生", 2, content = "第一单元"),
            grade("张三", "x内容", 3, content = "期中复习"),
            grade("张三", "x年级", 4, content = "第三单元", level = "初二"),
            grade("张三", "x类型", 5, content = "第三单元", examType = "周考"),
            grade("张三", "x科目", 6, content = "第三单元", subject = "数学"),
            grade("张三", "x之前", 7, content = "第三单元", date = day(2024, 3, 4, 23, 59)),
            grade("张三", "x之后", 8, content = "第三单元", date = day(2024, 3, 21, 0, 0)),
            grade("张三", "B", 9, content = "第二单元", date = day(2024, 3, 20, 23, 59)),
        ).forEach { db.gradeDao().insert(it) }
        openGradeList().let { main = it.first; list = it.second }
        waitUntil { list.childCount == 6 }
    }

    @After
    fun tearDown() = resetDatabase()

    private fun openQuery(): AlertDialog {
        main.findViewById<View>(R.id.fabQuery).performClick()
        // The click shows the dialog later, so the test waits until the latest dialog holds
        // queryButton; this makes sure it is the query dialog and not an earlier one.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.queryButton) != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The two entries match the two students inserted in setup. Waiting for them keeps
        // pickItem from running against an empty adapter.
        waitUntil { dialog.student().adapter?.count == 2 }
        return dialog
    }

    private fun AlertDialog.student() = findViewById<TextInputLayout>(R.id.textInputLayoutStudent).editText as AutoCompleteTextView
    /**
     * Lists every child of the chip group as a Chip; any other child type would fail the cast.
     */
    private fun AlertDialog.chips(id: Int) = findViewById<ChipGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip } }

    /** Clicks the multiple-choice button, checks the offered items, ticks [picks] and presses 确定. */
    private fun AlertDialog.choose(button: Int, offered: List<String>, vararg picks: String) {
        findViewById<View>(button).performClick()
        settle(0)
        // The latest AlertDialog here is the multiple-choice list that the button opened, not the
        // query dialog.
        val choice = ShadowAlertDialog.getLatestAlertDialog()
        val items = choice.listView
        assertEquals(offered, (0 until items.adapter.count).map { items.adapter.getItem(it).toString() })
        // Each pick is clicked at its index in offered, so a pick outside offered would give index
        // -1.
        picks.forEach { val i = offered.indexOf(it); items.performItemClick(null, i, i.toLong()) }
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(0)
    }

    private fun AlertDialog.runQuery() {
        findViewById<View>(R.id.queryButton).performClick()
        // The query dialog closes once the query has been submitted, so its closing marks the end
        // of the run.
        waitUntil { !isShowing }
    }

    private fun counter() = main.findViewById<TextView>(R.id.tvPageInfo).text.toString()

    @Test
    fun everyChoiceNarrowsTheList() {
        val dialog = openQuery()
        assertEquals(listOf("张三", "李四"), (0 until 2).map { dialog.student().adapter.getItem(it) })
        dialog.student().pickItem(0)
        dialog.findViewById<TextInputLayout>(R.id.textInputLayoutExamContent).editText!!.setText("单元")
        // 周考 and 数学 are offered even though only the x类型 and x科目 grades name them; the exam type
        // and subject tables hold just 月考 and 语文.
        dialog.choose(R.id.btnGrade, listOf("高一", "初二"), "高一")
        dialog.choose(R.id.btnExamType, listOf("月考", "周考"), "月考")
        dialog.choose(R.id.btnSubject, listOf("语文", "数学"), "语文")
        assertEquals(listOf("高一", "月考", "语文"),
            listOf(R.id.gradeChipGroups, R.id.chipGroupExamTypes, R.id.chipGroupSubjects).map { dialog.chips(it).single().text.toString() })
        dialog.findViewById<View>(R.id.btnStartDate).performClick()
        answerDatePicker(2024, 3, 5)
        dialog.findViewById<View>(R.id.btnEndDate).performClick()
        // The range is 2024-03-05 to 2024-03-20, with both days whole. A at 03-05 00:00 and B at
        // 03-20 23:59 match, while x之前 at 03-04 23:59 and x之后 at 03-21 00:00 fall outside.
        answerDatePicker(2024, 3, 20)
        assertEquals("2024-03-20", dialog.findViewById<TextView>(R.id.btnEndDate).text.toString())

        dialog.runQuery()
        // Rows come in descending order of grade's third argument, so B (9) comes before A (1).
        list.waitForExams("B", "A")
        assertEquals("找到 2 条记录", lastToast())
        assertEquals("1/1", counter())

        // A change to the grades leaves the results shown; the browsed page's query no longer fills the list.
        db.gradeDao().insert(grade("张三", "C", 10))
        settle()
        assertEquals(listOf("B", "A"), list.shownExams())
        assertEquals("1/1", counter())
    }

    @Test
    fun emptyAndClosedChoicesAddNoConditionAndResultsPage() {
        val dialog = openQuery()
        dialog.choose(R.id.btnGrade, listOf("高一", "初二"), "初二")
        // Closing the chip removes the chosen 初二, so no grade condition is left. With nothing else
        // set, all nine grades match.
        dialog.chips(R.id.gradeChipGroups).single().performCloseIconClick()
        assertEquals(0, dialog.chips(R.id.gradeChipGroups).size)

        dialog.runQuery()
        // The nine matches split 5 + 4 over two pages: the first page holds third arguments 9 down
        // to 5, the second 4 down to 1, so the counter reads 1/2 and then 2/2.
        list.waitForExams("B", "x之后", "x之前", "x科目", "x类型")
        assertEquals("找到 9 条记录", lastToast())
        assertEquals("1/2", counter())
        main.findViewById<View>(R.id.btnNext).performClick()
        list.waitForExams("x年级", "x内容", "x学生", "A")
        assertEquals("2/2", counter())
        assertEquals(View.GONE, main.findViewById<View>(R.id.btnNext).visibility)
    }

    @Test
    fun queryMatchingNothingShowsEmptyList() {
        val dialog = openQuery()
        dialog.findViewById<TextInputLayout>(R.id.textInputLayoutExamContent).editText!!.setText("不存在")
        dialog.runQuery()
        list.waitForExams()
        assertEquals("找到 0 条记录", lastToast())
        // Zero matches still count as one page, so the counter reads 1/1 and no next page is
        // offered.
        assertEquals("1/1", counter())
        assertFalse(main.findViewById<View>(R.id.btnNext).visibility == View.VISIBLE)
    }
}
