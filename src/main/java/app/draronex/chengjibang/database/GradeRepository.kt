/*
 * Thin pass-through between callers and the grade and student DAOs: inserts are suspend functions,
 * and reads hand back the DAOs' LiveData unchanged.
 */
package app.draronex.chengjibang.database

import androidx.lifecycle.LiveData

class GradeRepository(private val gradeDao: GradeDao, private val studentDao: StudentDao) {
    suspend fun insert(grade: Grade) {
        gradeDao.insert(grade)
    }

    suspend fun insertStudent(student: Student) {
        studentDao.insert(student)
    }

    fun getAllStudents(): LiveData<List<Student>> {
        return studentDao.getAllStudents()
    }

    fun getAllGrades(): LiveData<List<Grade>> {
        return gradeDao.getAllGrades()
    }

    fun getTotalCount(): LiveData<Int> {
        return gradeDao.getTotalCount()
    }

    /**
     * limit is the page size and offset is how many of the newest-inserted rows to skip; for
     * example, limit 20 with offset 40 gives the third page.
     */
    fun getGradesPaged(limit: Int, offset: Int): LiveData<List<Grade>> {
        return gradeDao.getGradesPaged(limit, offset)
    }

}
