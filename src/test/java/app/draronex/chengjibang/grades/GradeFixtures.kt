package app.draronex.chengjibang.grades

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.ui.MainActivity
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.waitUntil
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Local-time milliseconds of a day (month 1-12) at the given hour and minute. */
fun day(year: Int, month: Int, day: Int, hour: Int = 12, minute: Int = 0): Long =
    Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute) }.timeInMillis

/** A grade as the add dialog would store it; [inserted] orders the list (newest first). */
fun grade(
    student: String, exam: String, inserted: Long, subject: String = "语文", examType: String = "月考",
    level: String = "高一", content: String = "", date: Long = day(2024, 3, 5), score: Float = 90f
) = Grade(0, subject, examType, exam, date, student, score, 0f, 3, 0, "", 100f, 98f, level, content, 20, 0, inserted)

/** Opens the app's main screen, which starts on the grade list, and returns it with the list. */
fun openGradeList(): Pair<MainActivity, RecyclerView> {
    // setup() takes the activity through create, start and resume, so the list view exists once
    // this returns.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    return main to main.findViewById(R.id.recyclerViewGrades)
}

/** The exam names of the grade rows shown, below the header row. */
fun RecyclerView.shownExams(): List<String> =
    (1 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.examName).text.toString() }

/**
 * Waits for this exact order and count; with no arguments it waits for an empty list.
 */
fun RecyclerView.waitForExams(vararg exams: String) = waitUntil { shownExams() == exams.toList() }

/** Picks the dropdown item at [position] as a tap on it does: the list opens and the item is chosen. */
fun AutoCompleteTextView.pickItem(position: Int) {
    // Settled so the popup list exists before the selection is set and completed.
    showDropDown()
    settle(50)
    listSelection = position
    performCompletion()
}

/** Answers the DatePickerDialog just shown with [year]-[month]-[dayOfMonth] (month 1-12) and 确定. */
fun answerDatePicker(year: Int, month: Int, dayOfMonth: Int) {
    val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
    // DatePickerDialog takes months from 0, so month - 1; for example, 3 becomes 2 for March.
    picker.updateDate(year, month - 1, dayOfMonth)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Runs the pending main-thread work so the picked date is applied before the caller reads it.
    settle(0)
}
