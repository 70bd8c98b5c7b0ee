/*
 * Covers GradeDetailActivity as reached from the grade list. A row tap's started intent is handed
 * to a new Robolectric activity while MainActivity is paused and stopped. backToList restarts and
 * resumes MainActivity to check that the list refreshed. Setup stores a fully filled grade and a
 * newer one, then waits for the newer one to be listed first. Tests compare every shown field with
 * the stored row, save edits, or delete after a confirm dialog.
 */
package app.draronex.chengjibang.grades

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.ui.GradeDetailActivity
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.ui.SwipeableNestedScrollView
import app.draronex.chengjibang.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Job 6: tapping a grade row opens GradeDetailActivity, which edits or deletes the grade. */
@RunWith(RobolectricTestRunner::class)
class GradeDetailTest {
    /**
     * Read once per test instance; JUnit builds a new instance for each test, after the previous
     * tearDown reset.
     */
    private val dao = GradeDatabase.getDatabase(RuntimeEnvironment.getApplication()).gradeDao()
    /**
     * Kept as a controller so the main screen's lifecycle can be driven around the detail screen.
     */
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var list: RecyclerView

    @Before
    fun data() {
        // Each field gets a distinct value so every detail view can be matched to one column;
        // inserted 1L makes it older than 李四's grade at 2L.
        dao.insert(Grade(0, "数学", "月考", "三月月考", day(2024, 3, 5, 0, 0), "张三", 92.5f, 95f, 3, 2, "进步",
            150f, 148f, "高一", "函数", 20, 15, 1L))
        dao.insert(grade("李四", "四月月考", inserted = 2L))
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        list = main.get().findViewById(R.id.recyclerViewGrades)
        // Newest insertion first: 四月月考 above 三月月考.
        list.waitForExams("四月月考", "三月月考")
    }

    @After
    fun tearDown() = resetDatabase()

    /**
     * Ordered by id, so first() is the 张三 grade inserted first.
     */
    private fun all() = dao.rawQuery(SimpleSQLiteQuery("SELECT * FROM grades ORDER BY id"))

    /** Taps the grade row at [row] (1 = first below the header) and opens the detail screen it starts. */
    private fun openDetail(row: Int): GradeDetailActivity {
        // Child 0 is the header, so row 1 is 四月月考 and row 2 is 三月月考.
        list.getChildAt(row).performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(GradeDetailActivity::class.java.name, intent.component!!.className)
        // Paused and stopped as it would be behind the detail screen, so backToList can restart
        // and resume it.
        main.pause().stop()
        return Robolectric.buildActivity(GradeDetailActivity::class.java, intent).setup().get()
    }

    private fun backToList() {
        main.restart().resume()
    }

    private fun GradeDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsEveryFieldAndSavesEdits() {
        // A snapshot taken before any edit, for comparison after saving.
        val stored = all().first()
        val detail = openDetail(2)
        assertTrue(detail.window.decorView.findViewById<View>(R.id.tvNestedScrollView) is SwipeableNestedScrollView)
        // Whole numbers show without a decimal (150, 95), the score keeps 92.5, and the date is
        // zero-padded.
        assertEquals(
            listOf("张三", "数学", "月考", "三月月考", "函数", "2024-03-05", "92.5", "150", "148", "95", "3", "2", "20", "15", "高一", "进步"),
            listOf(R.id.tvStudentName, R.id.tvSubject, R.id.tvExamType, R.id.tvExamName, R.id.tvExamContent, R.id.tvExamDate,
                R.id.tvScore, R.id.tvFullScore, R.id.tvHighestScore, R.id.tvTargetScore, R.id.tvRank, R.id.tvTargetRank,
                R.id.tvSchoolRank, R.id.tvTargetSchoolRank, R.id.tvGradeLevel, R.id.tvRemark).map { detail.text(it) })

        // Edits are typed straight into the detail views that saving reads.
        detail.findViewById<TextView>(R.id.tvScore).text = "120"
        detail.findViewById<TextView>(R.id.tvRemark).text = "复查后"
        detail.findViewById<View>(R.id.btnPickDate).performClick()
        answerDatePicker(2024, 4, 1)
        assertEquals("2024-04-01", detail.text(R.id.tvExamDate))
        detail.findViewById<View>(R.id.btnEdit).performClick()
        // Saving finishes the detail screen.
        waitUntil { detail.isFinishing }

        // Only score, remark and date differ from the stored row; the picked date is stored at
        // local midnight.
        assertEquals(stored.copy(score = 120f, remark = "复查后", examDate = day(2024, 4, 1, 0, 0)), all().first())
        backToList()
        // Once the main screen comes back, the row shows the new score as 120.0.
        waitUntil { (list.getChildAt(2).findViewById<TextView>(R.id.score)).text.toString() == "120.0" }
        // The edit leaves the list order unchanged.
        assertEquals(listOf("四月月考", "三月月考"), list.shownExams())
    }

    @Test
    fun deleteAsksThenRemovesOnlyThatGrade() {
        // Row 1 is 李四's 四月月考.
        val detail = openDetail(1)
        detail.findViewById<View>(R.id.btnDelete).performClick()
        // The negative button cancels: the screen stays open and both grades remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(detail.isFinishing)
        assertEquals(2, all().size)

        detail.findViewById<View>(R.id.btnDelete).performClick()
        // The positive button confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { detail.isFinishing }
        // Only the opened grade is removed, leaving 三月月考.
        assertEquals(listOf("三月月考"), all().map { it.examName })
        backToList()
        list.waitForExams("三月月考")
    }
}
