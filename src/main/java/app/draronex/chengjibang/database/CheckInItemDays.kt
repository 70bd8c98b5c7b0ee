/*
 * Row shape for the grouped queries; days counts distinct UTC dates.
 */
package app.draronex.chengjibang.database

data class CheckInItemDays(
    val studentName: String,
    val checkInItem: String,
    val days: Int,
    val uuid: String
)
