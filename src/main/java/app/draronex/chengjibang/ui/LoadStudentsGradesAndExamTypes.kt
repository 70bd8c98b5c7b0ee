/*
 * Reads student names, grade levels and exam types on the IO dispatcher, dropping the 小考 exam
 * type. It returns them as a triple in that order.
 */
package app.draronex.chengjibang.ui

import app.draronex.chengjibang.database.GradeDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * defaultGrade is an extra output written through its Ref. It becomes the stored grade of the
 * first student name.
 */
private suspend fun loadStudentsGradesAndExamTypes(
        db: GradeDatabase,
        defaultGrade: Ref.ObjectRef<String>
    ): Triple<List<String>, List<String>, List<String>> {
        return withContext(Dispatchers.IO) {
            val students = db.gradeDao().getAllStudentNames()
            val grades = db.gradeDao().getAllGradeLevels()
            val examTypes = db.gradeDao().getAllExamTypes().filterNot { it == "小考" }
            // With no students yet, defaultGrade keeps the value it came with.
            students.firstOrNull()?.let { defaultGrade.element = db.studentDao().getGradeByName(it) }
            Triple(students, grades, examTypes)
        }
    }
