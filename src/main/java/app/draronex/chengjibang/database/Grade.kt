/*
 * A Room row for one exam result of one student that can also be passed between Android components
 * as a Parcelable. The secondary constructor and writeToParcel must handle the fields in exactly
 * the same order and types, because a Parcel is read back by position; a new column has to be
 * added to both at the same place.
 */
package app.draronex.chengjibang.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign a new key on insert; insertTimestamp defaults to the moment the
 * object is built, not to when it is stored.
 */
@Entity(tableName = "grades")
data class Grade(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var subject: String,
    var examType: String,
    var examName:String,
    var examDate: Long,
    var studentName: String,
    var score: Float,
    var targetScore: Float,
    var rank: Int,
    var targetRank: Int,
    var remark: String,

    var fullScore: Float,
    var highestScore: Float,
    var gradeLevel: String,
    var examContent: String,
    var schoolRank: Int,
    var targetSchoolRank: Int,
    var insertTimestamp: Long = System.currentTimeMillis()
) : Parcelable {
    /**
     * Null strings read back as empty strings, so a round trip never yields null text.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        subject = parcel.readString() ?: "",
        examType = parcel.readString() ?: "",
        examName = parcel.readString() ?: "",
        examDate = parcel.readLong(),
        studentName = parcel.readString() ?: "",
        score = parcel.readFloat(),
        targetScore = parcel.readFloat(),
        rank = parcel.readInt(),
        targetRank = parcel.readInt(),
        remark = parcel.readString() ?: "",
        fullScore = parcel.readFloat(),
        highestScore = parcel.readFloat(),
        gradeLevel = parcel.readString() ?: "",
        examContent = parcel.readString() ?: "",
        schoolRank = parcel.readInt(),
        targetSchoolRank = parcel.readInt(),
        insertTimestamp = parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(subject)
        parcel.writeString(examType)
        parcel.writeString(examName)
        parcel.writeLong(examDate)
        parcel.writeString(studentName)
        parcel.writeFloat(score)
        parcel.writeFloat(targetScore)
        parcel.writeInt(rank)
        parcel.writeInt(targetRank)
        parcel.writeString(remark)
        parcel.writeFloat(fullScore)
        parcel.writeFloat(highestScore)
        parcel.writeString(gradeLevel)
        parcel.writeString(examContent)
        parcel.writeInt(schoolRank)
        parcel.writeInt(targetSchoolRank)
        parcel.writeLong(insertTimestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Grade> {
        override fun createFromParcel(parcel: Parcel): Grade {
            return Grade(parcel)
        }

        override fun newArray(size: Int): Array<Grade?> {
            return arrayOfNulls(size)
        }
    }
}
