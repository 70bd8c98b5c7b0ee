package app.draronex.chengjibang.analysis

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.shownPage
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.waitUntil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Helpers for the analysis-page tests (小考, 学科成绩趋势, 排名趋势).

fun db(): GradeDatabase = GradeDatabase.getDatabase(RuntimeEnvironment.getApplication())

/** Epoch millis of 2024-[month]-[day] at [hour]:00 local time. */
fun day(month: Int, day: Int, hour: Int = 10): Long =
    Calendar.getInstance().apply { clear(); set(2024, month - 1, day, hour, 0) }.timeInMillis

/**
 * highestScore equals the full score and every target is 0; rank and schoolRank default to 0,
 * which the rank chart leaves out.
 */
fun grade(
    student: String, level: String, subject: String, type: String, date: Long,
    score: Float, full: Float, rank: Int = 0, schoolRank: Int = 0
) = Grade(
    subject = subject, examType = type, examName = "", examDate = date, studentName = student,
    score = score, targetScore = 0f, rank = rank, targetRank = 0, remark = "", fullScore = full,
    highestScore = full, gradeLevel = level, examContent = "", schoolRank = schoolRank, targetSchoolRank = 0
)

/** Launches MainActivity, opens 成绩趋势 from the bottom bar and clicks the analysis tab at [tab]: the page it shows. */
fun openAnalysisTab(tab: Int): View {
    // A new MainActivity each call, so no selection carries over from an earlier one.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.navigation_grade_analysis).performClick()
    settle(100)
    return showAnalysisTab(main.window.decorView, tab)
}

/** Clicks the analysis tab at [tab] in the screen that holds [view]; returns the page shown. */
fun showAnalysisTab(view: View, tab: Int): View {
    view.rootView.findViewById<TabLayout>(R.id.tabLayout).getChildAt(tab).performClick()
    settle(100)
    return shownPage(view.rootView)
}

/** Picks [text] from the field's dropdown as a tap on that list item does. */
fun pick(field: TextInputLayout, text: String) {
    val view = field.editText as AutoCompleteTextView
    // first throws NoSuchElementException when text is not among the dropdown items.
    val position = (0 until view.adapter.count).first { view.adapter.getItem(it) == text }
    // filter = false, so setting the text neither filters the list nor opens the dropdown.
    view.setText(text, false)
    // The listener is called with a null parent and view, so it must rely only on the position.
    view.onItemClickListener.onItemClick(null, null, position, position.toLong())
}

/** Clicks the date button and sets 2024-[month]-[day] in the DatePickerDialog it shows. */
fun pickDate(button: View, month: Int, day: Int) {
    button.performClick()
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    // DatePicker months start at 0.
    dialog.updateDate(2024, month - 1, day)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle() // the dialog delivers its button click through the main looper
}

/** Waits for background work to make [actual] equal [expected], then asserts it. */
fun <T> assertSoon(expected: T, actual: () -> T) {
    // The timeout is swallowed so the failure reports expected against actual instead of a timeout
    // message.
    runCatching { waitUntil(3000) { actual() == expected } }
    assertEquals(expected, actual())
}
