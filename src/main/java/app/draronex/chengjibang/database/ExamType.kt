/*
 * Room entity with per-exam-type class and school target ranks; the unique index on type makes
 * duplicate insertions fail.
 */
package app.draronex.chengjibang.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [Index(value = ["type"], unique = true)]
)
data class ExamType(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val type: String,           // 考试类型
    val targetRank: Int,        // 目标班级排名
    val targetSchoolRank: Int   // 目标年级排名
)
