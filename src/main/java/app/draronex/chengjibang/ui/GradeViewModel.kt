/*
 * Exposes grade and student data to the UI through a GradeRepository built from the injected
 * GradeDao and the shared database's student DAO. The three LiveData fields are requested once, at
 * construction. Writes run in viewModelScope, so they are cancelled when the view model is
 * cleared.
 */
package app.draronex.chengjibang.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDao
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.database.GradeRepository
import app.draronex.chengjibang.database.Student

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GradeViewModel(application: Application, private val gradeDao: GradeDao) : AndroidViewModel(application) {

    private val repository: GradeRepository = GradeRepository(
        gradeDao,
        GradeDatabase.getDatabase(application).studentDao()
    )
    val allGrades: LiveData<List<Grade>> = repository.getAllGrades()
    val allStudents: LiveData<List<Student>> = repository.getAllStudents()
    val totalCount: LiveData<Int> = repository.getTotalCount()

    fun insert(grade: Grade) {
        viewModelScope.launch {
            repository.insert(grade)
        }
    }
    /**
     * Returns the Job so a caller can wait for the student row to be written before acting on it.
     */
    fun insertStudent(student: Student): Job = viewModelScope.launch {
        repository.insertStudent(student)
    }

    fun getGradesPaged(limit: Int, offset: Int): LiveData<List<Grade>> {
        return repository.getGradesPaged(limit, offset)
    }

    fun getTotalGradesCount(): LiveData<Int> {
        return totalCount
    }
}
