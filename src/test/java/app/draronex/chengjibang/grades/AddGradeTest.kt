/*
 * Exercises the add-grade dialog opened from the main screen's floating button. Before each test,
 * two students, three exam types and two subjects are seeded, and the database is reset after.
 * openAddDialog waits until the latest dialog holds an etGrade field and its student dropdown has
 * both students. Tests then pick dropdown entries, type fields and answer the date picker. A saved
 * grade is checked through a raw SELECT and the list's shown exam text, and a refused save through
 * its toast and an empty grades table.
 */
package app.draronex.chengjibang.grades

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.ExamType
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.database.Student
import app.draronex.chengjibang.database.Subject
import app.draronex.chengjibang.lastToast
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.settle
import app.draronex.chengjibang.waitUntil
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Job 4: adding a grade through the + button's AddGradeDialogFragment. */
@RunWith(RobolectricTestRunner::class)
class AddGradeTest {
    /**
     * Read once per test instance; JUnit builds a new instance for every test, so this runs again
     * after the previous reset.
     */
    private val db = GradeDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Before
    fun data() {
        // Each student carries a grade level (张三 高一, 李四 初二), which the dialog copies into etGrade
        // when that student is picked.
        db.studentDao().insert(Student(name = "张三", grade = "高一"))
        db.studentDao().insert(Student(name = "李四", grade = "初二"))
        // Inserted in this order, so the exam-type dropdown has 小考, 周考 and 月考 at positions 0, 1
        // and 2.
        listOf("小考", "周考", "月考").forEach { db.examTypeDao().insert(ExamType(type = it, targetRank = 0, targetSchoolRank = 0)) }
        listOf("语文", "全科").forEach { db.subjectDao().insert(Subject(name = it, targetScoreRate = 0.8f)) }
    }

    @After
    fun tearDown() = resetDatabase()

    private fun AlertDialog.dropdown(id: Int) = findViewById<TextInputLayout>(id).editText as AutoCompleteTextView
    private fun AlertDialog.field(id: Int) = findViewById<EditText>(id)
    /**
     * Reads the adapter's current entries as text, so the result reflects any filtering typed into
     * the field.
     */
    private fun AutoCompleteTextView.items() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    /** Opens the list and the add dialog once its student dropdown is filled. */
    private fun openAddDialog(): Pair<androidx.recyclerview.widget.RecyclerView, AlertDialog> {
        val (main, list) = openGradeList()
        main.findViewById<View>(R.id.fab).performClick()
        // Until the add dialog shows, the latest dialog can be missing or another one, so the
        // etGrade field is what identifies it.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.etGrade) != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Both students loaded means the student dropdown is ready to pick from.
        waitUntil { dialog.dropdown(R.id.textInputLayoutStudent).adapter?.count == 2 }
        return list to dialog
    }

    @Test
    fun savesPickedValuesAndListShowsIt() {
        val (list, dialog) = openAddDialog()
        val student = dialog.dropdown(R.id.textInputLayoutStudent)
        assertEquals(listOf("张三", "李四"), student.items())
        // The first student is preselected, with his grade level already filled in.
        assertEquals("张三", student.text.toString())
        assertEquals("高一", dialog.field(R.id.etGrade).text.toString())

        // Picking 李四 must refill etGrade with 初二.
        student.pickItem(1)
        waitUntil { dialog.field(R.id.etGrade).text.toString() == "初二" }
        waitUntil { dialog.dropdown(R.id.textInputLayoutExamType).adapter?.count == 3 }
        // Position 2 is 月考.
        dialog.dropdown(R.id.textInputLayoutExamType).pickItem(2)
        waitUntil { dialog.dropdown(R.id.textInputLayoutSubject).adapter?.count == 2 }
        dialog.dropdown(R.id.textInputLayoutSubject).pickItem(0)
        dialog.field(R.id.etScore).setText("88")
        dialog.field(R.id.etExamContent).setText("第一单元")
        dialog.findViewById<View>(R.id.btnDate).performClick()
        // The button shows the date without zero padding, so 2024, 3 and 5 read as 2024-3-5.
        answerDatePicker(2024, 3, 5)
        assertEquals("2024-3-5", dialog.findViewById<TextView>(R.id.btnDate).text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { lastToast() == "成绩保存成功" }
        // The list's exam-name view for this grade reads as date, subject, type and content joined
        // by spaces.
        list.waitForExams("2024-3-5 语文 月考 第一单元")
        // Read through plain SQL so every stored column can be compared.
        val saved = db.gradeDao().rawQuery(androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM grades")).single()
        assertEquals(listOf("李四", "初二", "月考", "语文", "第一单元"),
            listOf(saved.studentName, saved.gradeLevel, saved.examType, saved.subject, saved.examContent))
        assertEquals(88f, saved.score)
        // The exam date is stored as local midnight of the picked day.
        assertEquals(day(2024, 3, 5, 0), saved.examDate)
    }

    @Test
    fun typedNameFiltersAndPickFillsThatStudentsGrade() {
        val (_, dialog) = openAddDialog()
        val student = dialog.dropdown(R.id.textInputLayoutStudent)
        val grade = dialog.field(R.id.etGrade)
        student.setText("李四") // filters the list to 李四 alone, at position 0
        waitUntil { student.adapter.count == 1 }
        // Position 0 of the filtered list is 李四.
        student.pickItem(0)
        waitUntil { grade.text.toString() == "初二" }

        waitUntil { dialog.dropdown(R.id.textInputLayoutExamType).adapter?.count == 3 }
        dialog.dropdown(R.id.textInputLayoutExamType).pickItem(2) // an exam type sets the student pick anew
        // Clearing the grade first means the wait below passes only if the second pick fills it
        // again.
        grade.setText("")
        student.setText("李四")
        waitUntil { student.adapter.count == 1 }
        student.pickItem(0)
        waitUntil { grade.text.toString() == "初二" }
    }

    @Test
    fun examTypeDecidesShownFieldsAndSubjects() {
        val (_, dialog) = openAddDialog()
        val examType = dialog.dropdown(R.id.textInputLayoutExamType)
        val subject = dialog.dropdown(R.id.textInputLayoutSubject)
        // Both dropdowns must be loaded before their entries are compared.
        waitUntil { examType.adapter?.count == 3 && subject.adapter?.count == 2 }
        assertEquals(listOf("小考", "周考", "月考"), examType.items())
        assertEquals(listOf("语文", "全科"), subject.items())
        // Visibility of the rank, school rank and score fields, in that order.
        fun shown() = listOf(R.id.etRank, R.id.etSchoolRank, R.id.etScore).map { dialog.field(it).visibility == View.VISIBLE }

        examType.pickItem(0) // 小考: no ranks, and no 全科 subject
        // The subject list refilters without 全科 after 小考 is picked.
        waitUntil { subject.items() == listOf("语文") }
        assertEquals(listOf(false, false, true), shown())
        examType.pickItem(1) // 周考: no school rank
        assertEquals(listOf(true, false, true), shown())
        examType.pickItem(2) // any other type: every field
        assertEquals(listOf(true, true, true), shown())
    }

    @Test
    fun saveWithoutDateInsertsNothing() {
        val (_, dialog) = openAddDialog()
        // A score is typed, but no date is ever picked.
        dialog.field(R.id.etScore).setText("70")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { lastToast() == "请选择考试日期" }
        settle()
        // No student names in gradeDao shows that no grade row was inserted.
        assertEquals(0, db.gradeDao().getAllStudentNames().size)
    }
}
