package app.draronex.chengjibang.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Students keyed by generated id; name is not unique.
 */
@Entity(tableName = "student_table")
data class Student(
    @PrimaryKey(autoGenerate = true) val id: Int = 0, // 主键
    val name: String, // 姓名
    val grade: String
)
