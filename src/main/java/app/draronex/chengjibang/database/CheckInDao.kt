/*
 * Room access to check-in rows, where every per-item query matches studentName, checkInItem and
 * uuid together. Day counts divide the millisecond checkInDate by 1000 and take the SQLite DATE in
 * UTC, so several rows on one UTC day count once. isFinished splits items into active ones,
 * watched through the LiveData query, and finished ones; finishItem and
 * updateStatusByStudentAndItem flip it for all rows of an item. Writes and some reads are suspend
 * functions, while the remaining list queries are plain blocking calls.
 */
package app.draronex.chengjibang.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.Query
import java.util.Date

@Dao
interface CheckInDao {

    // 插入打卡记录
    @Insert
    suspend fun insert(checkIn: CheckIn)

    /**
     * Removes all rows of the triple, whatever their flags.
     */
    @Query("DELETE FROM check_ins WHERE studentName = :studentName AND uuid = :uuid AND checkInItem = :checkInItem")
    suspend fun deleteByStudentItemAndUuid(studentName: String, checkInItem: String, uuid: String)

    // 统计每个item的打卡天数和uuid（按item+uuid分组）
    @Query("""
    SELECT studentName, checkInItem, uuid, COUNT(DISTINCT DATE(checkInDate / 1000, 'unixepoch')) as days
    FROM check_ins
    WHERE studentName = :studentName
      AND isFinished = 1
      AND isChecked = 1
    GROUP BY checkInItem, uuid
""")
    /**
     * Counts only rows with both flags 1. For example, rows at 08:00 and 20:00 UTC of one day plus
     * one row on the next day give days = 2.
     */
    fun getCompletedCheckInDaysByStudent(studentName: String): List<CheckInItemDays>

    @Query("""
    SELECT studentName, checkInItem, uuid, COUNT(DISTINCT DATE(checkInDate / 1000, 'unixepoch')) as days
    FROM check_ins
    WHERE studentName = :studentName
    GROUP BY checkInItem, uuid
""")
    /**
     * Same grouping without the flag filters, so unchecked and active rows also add days.
     */
    fun getCheckInDaysByStudent(studentName: String): List<CheckInItemDays>

    // 统计每个项目的打卡天数
    @Query("SELECT studentName, checkInItem, uuid, COUNT(DISTINCT DATE(checkInDate / 1000, 'unixepoch')) as days FROM check_ins GROUP BY checkInItem")
    fun getCheckInDaysByItem(): List<CheckInItemDays>

    // 判断当天是否已经打卡
    @Query("""
        SELECT EXISTS(
            SELECT 1 FROM check_ins
            WHERE checkInItem = :checkInItem
            AND studentName = :studentName
            AND uuid = :uuid
            AND date(checkInDate / 1000, 'unixepoch') = date(:today / 1000, 'unixepoch')
        )
    """)
    /**
     * The match is on the UTC day of today. If uuid is null, SQL `uuid = NULL` is never true, so
     * the result is false.
     */
    suspend fun hasCheckedInToday(studentName: String, checkInItem: String, today: Long, uuid: String?): Boolean

    // 获取某项目的所有打卡记录
    @Query("SELECT checkInDate FROM check_ins WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid")
    fun getCheckInDates(studentName: String, checkInItem: String, uuid: String): List<Long>

    @Query("""
    SELECT * FROM check_ins
    WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid
      AND checkInDate BETWEEN :start AND :end
""")
    /**
     * BETWEEN includes both ends, so a row stamped exactly at end is returned.
     */
    suspend fun getCheckInRecordsByMonth(
        studentName: String,
        checkInItem: String,
        uuid: String,
        start: Long,
        end: Long
    ): List<CheckIn>
    // 获取某项目最早打卡日期
    @Query("SELECT MIN(checkInDate) FROM check_ins WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid")
    fun getFirstCheckInDate(studentName: String, checkInItem: String, uuid: String): Date?

    // 获取某项目最晚打卡日期
    @Query("SELECT MAX(checkInDate) FROM check_ins WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid")
    fun getLastCheckInDate(studentName: String, checkInItem: String, uuid: String): Date?

    // 进行中（未结束）的打卡项，days 只数打过卡的日期
    @Query("""
    SELECT studentName, checkInItem, uuid, COUNT(DISTINCT CASE WHEN isChecked = 1 THEN DATE(checkInDate / 1000, 'unixepoch') END) as days
    FROM check_ins
    WHERE studentName = :studentName
      AND isFinished = 0
    GROUP BY checkInItem, uuid
""")
    /**
     * CASE has no ELSE, so unchecked rows yield NULL, which COUNT skips. An active item whose rows
     * are all unchecked still appears with days 0. The LiveData emits again when check_ins
     * changes.
     */
    fun getActiveCheckInDaysByStudent(studentName: String): LiveData<List<CheckInItemDays>>

    // 结束打卡项：该项所有记录标记为已结束
    @Query("UPDATE check_ins SET isFinished = 1 WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid")
    suspend fun finishItem(studentName: String, checkInItem: String, uuid: String)

    /**
     * Reverses finishItem by setting isFinished back to 0 on every row of the triple, which
     * returns the item to the active query.
     */
    @Query("UPDATE check_ins SET isFinished = 0 WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid")
    suspend fun updateStatusByStudentAndItem(studentName: String, checkInItem: String, uuid: String)

    /**
     * Returns whole rows under the same filter as the completed day count, without merging rows
     * that fall on the same day.
     */
    @Query("SELECT * FROM check_ins WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid AND isChecked = 1 AND isFinished = 1")
    suspend fun getCheckInRecordsWithEffect(
        studentName: String,
        checkInItem: String,
        uuid: String
    ): List<CheckIn>

    /**
     * Groups all rows of the triple by remark, checked or not. MapInfo makes remark the key and
     * the count the value.
     */
    @MapInfo(keyColumn = "remark", valueColumn = "count")
    @Query("SELECT remark, COUNT(*) as count FROM check_ins WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid GROUP BY remark")
    suspend fun getEffectStats(studentName: String, checkInItem: String, uuid: String): Map<String, Int>

    /**
     * Deletes the item's whole history with no flag filter.
     */
    @Query("DELETE FROM check_ins WHERE studentName = :studentName AND checkInItem = :checkInItem AND uuid = :uuid")
    suspend fun deleteByItem(studentName: String, checkInItem: String, uuid: String)
}
