/*
 * Room access to subject_table, offering observable and one-off reads plus a lookup of a subject's
 * target score rate by name.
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
interface SubjectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(subject: Subject)

    @Update
    fun update(subject: Subject)

    @Delete
    fun delete(subject: Subject)

    @Query("SELECT * FROM subject_table")
    fun getAllSubjects(): LiveData<List<Subject>>

    @Query("SELECT name FROM subject_table")
    fun getSubjects(): List<String?>

    /**
     * Because of LIMIT 1, only one of the rates is returned when several rows share the same name.
     */
    @Query("SELECT targetScoreRate FROM subject_table WHERE name = :name LIMIT 1")
    fun getTargetScoreRateByName(name: String): Float
}
