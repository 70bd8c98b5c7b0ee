/*
 * Room entity for one check-in row, keyed for queries by studentName, checkInItem and uuid
 * together; checkInDate is epoch milliseconds and both status flags are Int.
 */
package app.draronex.chengjibang.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [Index(value = ["studentName"])],
    tableName = "check_ins"
)
data class CheckIn(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val studentName: String,
    val checkInDate: Long,
    val checkInItem: String,
    val uuid: String,
    val isFinished: Int,
    val isChecked: Int, // 是否字面上打卡了
    val remark: String
)
