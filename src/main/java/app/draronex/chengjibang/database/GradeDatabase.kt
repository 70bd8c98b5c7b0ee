/*
 * Defines the single process-wide Room database that holds grades, students, subjects, exam types
 * and check-ins, with one DAO per table. getDatabase creates it once from a bundled asset and
 * caches it, and closeDatabase closes it and clears the cache so that the next getDatabase call
 * builds a new instance.
 */
package app.draronex.chengjibang.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import java.io.IOException

@Database(
    entities = [Grade::class, Student::class, Subject::class, ExamType::class, CheckIn::class],
    version = 1, // 当前版本
    exportSchema = false
)
abstract class GradeDatabase : RoomDatabase() {
    abstract fun gradeDao(): GradeDao
    abstract fun studentDao(): StudentDao
    abstract fun subjectDao(): SubjectDao
    abstract fun examTypeDao(): ExamTypeDao
    abstract fun checkInDao():CheckInDao

    companion object {
        @Volatile
        private var instance: GradeDatabase? = null

        fun getDatabase(context: Context): GradeDatabase {
            return synchronized(this) {
                instance ?: synchronized(this) {
                    // The device's database file is seeded from the packaged asset when it is
                    // first created, and applicationContext keeps the cached instance from holding
                    // on to a shorter-lived context.
                    val instance = Room.databaseBuilder(
                        context.applicationContext,
                        GradeDatabase::class.java,
                        "grade_database.db"
                    )
                        .createFromAsset("databases/grade_database.db")
                        .addMigrations(*getMigrations())  // 添加迁移策略
                        .build()
                    GradeDatabase.instance = instance
                    instance
                }
            }
        }
        @Synchronized
        @Throws(IOException::class)
        fun closeDatabase(){
            instance?.close()
            instance = null
            System.gc()
        }

        /**
         * Returns an empty array, so no migrations are registered with the builder.
         */
        private fun getMigrations(): Array<Migration> {
            return arrayOf()
        }
    }
}
