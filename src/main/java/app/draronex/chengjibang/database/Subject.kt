/*
 * Room row for a subject in subject_table, pairing its name with a target score rate.
 */
package app.draronex.chengjibang.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subject_table")
data class Subject(
    @PrimaryKey(autoGenerate = true) val id: Int = 0, // 主键
    val name: String, // 科目名称
    val targetScoreRate: Float // 目标分数率
)
