/*
 * Room access to ExamType rows. Insert, update and delete are blocking calls, with update and
 * delete matching by id. All rows can be read as LiveData or as a plain list of names.
 */
package app.draronex.chengjibang.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ExamTypeDao {

    @Insert
    fun insert(examType: ExamType)

    @Update
    fun update(examType: ExamType)

    @Delete
    fun delete(examType: ExamType)

    @Query("SELECT * FROM ExamType")
    fun getAllExamTypes(): LiveData<List<ExamType>>

    /**
     * Returns null when no row has this type; the unique index allows at most one.
     */
    @Query("SELECT * FROM ExamType WHERE type = :type LIMIT 1")
    fun getTargetRanksByType(type: String) : ExamType?

    @Query("SELECT type FROM ExamType")
    fun getExamTypes() : List<String>
}
