/*
 * Room access to student_table: getAllStudents yields observable LiveData, while getStudents
 * returns a one-off list.
 */
package app.draronex.chengjibang.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface StudentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(student: Student)

    @Update
    fun update(student: Student)

    @Delete
    fun delete(student: Student)

    @Query("SELECT * FROM student_table")
    fun getAllStudents(): LiveData<List<Student>>

    @Query("SELECT * FROM student_table")
    fun getStudents(): List<Student>

    /**
     * Returns the grade of the first row with a matching name, or null when no student has that
     * name.
     */
    @Query("SELECT grade FROM student_table WHERE name = :name LIMIT 1")
    fun getGradeByName(name: String): String?
}
