/*
 * Room query interface over the grades table: the writes return row ids or counts, the LiveData
 * reads are refreshed by Room when the table changes, and the plain-return lookups run
 * synchronously on the caller's thread.
 */
package app.draronex.chengjibang.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface GradeDao {
    /**
     * A row with the same id is replaced rather than rejected, and the returned value is the row
     * id of the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(grade: Grade): Long

    /**
     * Matches on the primary key and returns the number of rows changed, so 0 means the id was not
     * found.
     */
    @Update
    fun update(grade: Grade): Int

    /**
     * Returns how many rows were removed, which is 0 when no grade has that id.
     */
    @Query("DELETE FROM grades WHERE id = :id")
    fun delete(id: Int): Int

    //insetTimer 插入时间，从近到远排序
    @Query("SELECT * FROM grades ORDER BY insertTimestamp DESC")
    fun getAllGradesByInsertTime(): LiveData<List<Grade>>

    //考试时间 从近到远排序
    @Query("SELECT * FROM grades ORDER BY examDate DESC")
    fun getAllGrades(): LiveData<List<Grade>>

    // 获取所有学生真实姓名（去重）
    @Query("SELECT DISTINCT studentName FROM grades")
    fun getAllStudentNames(): List<String>

    // 获取总数
    @Query("SELECT COUNT(*) FROM grades")
    fun getTotalCount(): LiveData<Int>

    // 获取所有科目（去重）
    @Query("SELECT DISTINCT subject FROM grades")
    fun getAllSubjects(): List<String>

    // 获取所有考试类型（去重）
    @Query("SELECT DISTINCT examType FROM grades")
    fun getAllExamTypes(): List<String>

    // 获取所有等级
    @Query("SELECT DISTINCT gradeLevel FROM grades")
    fun getAllGradeLevels(): List<String>

    // 基础分页查询（根据插入时间）
    @Query("SELECT * FROM grades ORDER BY insertTimestamp DESC LIMIT :limit OFFSET :offset")
    fun getGradesPaged(limit: Int, offset: Int): LiveData<List<Grade>>

    // 获取学生的年级（无成绩时为 null）
    @Query("SELECT gradeLevel FROM grades WHERE studentName = :studentName LIMIT 1")
    fun getGradeLevelByStudentName(studentName: String): String?

    // 原始查询方法（用于动态SQL）
    @RawQuery
    fun rawQuery(query: SupportSQLiteQuery): List<Grade>
}
