/*
 * Sets the starting selections in this order: exam types, the default grade as the only chip,
 * grade options, and the student dropdown preset to its first student. It then sets up the
 * analysis type and draws the rank chart.
 */
package app.draronex.chengjibang.ui

import android.widget.AutoCompleteTextView
import kotlin.jvm.internal.Ref

private suspend fun RankTrendAnalysis.applyInitialSelections(
    examTypes: List<String>,
    defaultGrade: Ref.ObjectRef<String>,
    grades: List<String>,
    students: List<String>
) {
    setupExamTypeSelection(examTypes)
    selectedGrades.clear()
    selectedGrades.add(defaultGrade.element)
    updateSelectedGradeChips()
    setupGradeSelection(grades)
    setupStudentDropdown(tilStudent, students, "选择学生") { student ->
        selectedStudent = student
        student?.let {
            updateGradeForStudent(it)
        }
    }
    if (students.isNotEmpty()) {
        val first = students.first()
        (tilStudent.editText as? AutoCompleteTextView)?.setText(first, false)
        selectedStudent = first
    }
        setupAnalysisTypeDropdown()

    updateRankChart()

}
