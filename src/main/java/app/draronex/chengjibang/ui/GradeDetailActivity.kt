/*
 * Shows one grade taken from the starting intent in editable fields, and writes edits back to
 * GradeDao or deletes the row. onCreate fills the fields from the parcel once. saveChanges reads
 * every field back into a copy of the grade, updates it on an IO coroutine, and closes the screen
 * only if a row changed. The exam date travels as yyyy-MM-dd text, converted by pickExamDate and
 * parseDate. Deleting uses only the grade's id and runs after a confirmation dialog.
 */
package app.draronex.chengjibang.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.databinding.ActivityGradeDetailBinding

import com.google.android.material.textfield.TextInputEditText

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 成绩详情：显示一条成绩的全部字段，可修改后保存或删除。
 * The grade arrives as the Parcelable extra "grade" from GradeManagementFragment.
 */
class GradeDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGradeDetailBinding
    /**
     * Set in onCreate before any listener is attached, so every click handler can read it; it is
     * replaced only after an update that changed a row.
     */
    private lateinit var grade: Grade
    /**
     * One formatter in the default locale is used for both display and parsing, so text written by
     * showGrade or pickExamDate can be read back by parseDate.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGradeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        @Suppress("DEPRECATION")
        val received = intent.getParcelableExtra<Grade>("grade")
        // With no extra there is nothing to show or save, so the activity closes before any
        // listener is wired, and the return keeps the unset grade from being read below.
        if (received == null) {
            Log.e("GradeDetail", "Intent 中没有成绩数据")
            Toast.makeText(this, "成绩数据缺失", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        grade = received

        showGrade(grade)

        binding.btnPickDate.setOnClickListener { pickExamDate() }
        binding.btnEdit.setOnClickListener { saveChanges() }
        binding.btnDelete.setOnClickListener { confirmDelete() }
    }

    // 把成绩的每个字段填入对应输入框
    private fun showGrade(grade: Grade) {
        binding.tvStudentName.setText(grade.studentName)
        binding.tvSubject.setText(grade.subject)
        binding.tvExamType.setText(grade.examType)
        binding.tvExamName.setText(grade.examName)
        binding.tvExamContent.setText(grade.examContent)
        // Only the local date of the stored timestamp is shown; the time of day is hidden, which
        // is why saveChanges compares text to notice a change.
        binding.tvExamDate.setText(dateFormat.format(Date(grade.examDate)))
        binding.tvScore.setText(formatNumber(grade.score))
        binding.tvFullScore.setText(formatNumber(grade.fullScore))
        binding.tvHighestScore.setText(formatNumber(grade.highestScore))
        binding.tvTargetScore.setText(formatNumber(grade.targetScore))
        // Ranks are shown as plain integers, so a stored 0 appears as "0" rather than as an empty
        // field.
        binding.tvRank.setText(grade.rank.toString())
        binding.tvTargetRank.setText(grade.targetRank.toString())
        binding.tvSchoolRank.setText(grade.schoolRank.toString())
        binding.tvTargetSchoolRank.setText(grade.targetSchoolRank.toString())
        binding.tvGradeLevel.setText(grade.gradeLevel)
        binding.tvRemark.setText(grade.remark)
    }

    /**
     * Whole numbers are shown without a fraction, e.g. 95.0 as "95", 92.5 as "92.5".
     */
    private fun formatNumber(value: Float): String {
        // The remainder test picks the branch, and toLong is reached only when the fraction is
        // zero, so it drops nothing.
        return if (value % 1f == 0f) value.toLong().toString() else value.toString()
    }

    // 选择考试日期，结果以 yyyy-MM-dd 写入 tvExamDate
    private fun pickExamDate() {
        val calendar = Calendar.getInstance()
        // The picker opens on the date in the field, or on the grade's own date if the field
        // does not hold a valid one.
        calendar.time = parseDate(binding.tvExamDate.text?.toString()) ?: Date(grade.examDate)

        DatePickerDialog(
            this,
            { _, year, month, day ->
                val picked = Calendar.getInstance().apply {
                    // clear() zeroes the time fields, so the picked day starts at midnight instead
                    // of carrying the current clock time.
                    clear()
                    set(year, month, day)
                }
                // Only the text changes here; saveChanges works out the timestamp.
                binding.tvExamDate.setText(dateFormat.format(picked.time))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun parseDate(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        return try {
            dateFormat.parse(text.trim())
        } catch (e: ParseException) {
            // A malformed entry gives null, and both callers then fall back to the grade's stored
            // date.
            null
        }
    }

    // Empty or non-numeric inputs are stored as 0, as when a grade is added.
    private fun readFloat(field: TextInputEditText): Float = readText(field).toFloatOrNull() ?: 0f

    /**
     * A fractional entry such as "3.5" in a rank field fails toIntOrNull and is saved as 0.
     */
    private fun readInt(field: TextInputEditText): Int = readText(field).toIntOrNull() ?: 0

    /**
     * Trimming lets " 90 " parse as 90, and a null Editable reads as an empty string.
     */
    private fun readText(field: TextInputEditText): String = field.text?.toString()?.trim().orEmpty()

    // 保存修改
    private fun saveChanges() {
        val dateText = readText(binding.tvExamDate)
        // An unchanged date keeps the stored timestamp as it is; a changed one is that day's
        // local midnight, as the add dialog stores it.
        val examDate = if (dateText == dateFormat.format(Date(grade.examDate))) {
            // Keeping the stored value preserves its time of day; reparsing the same text would
            // move the timestamp to midnight.
            grade.examDate
        } else {
            // Text that does not parse falls back to the stored date instead of failing the save.
            parseDate(dateText)?.time ?: grade.examDate
        }

        // copy keeps id and insertTimestamp, so the row is updated in place and keeps its place
        // in the list.
        val updated = grade.copy(
            studentName = readText(binding.tvStudentName),
            subject = readText(binding.tvSubject),
            examType = readText(binding.tvExamType),
            examName = readText(binding.tvExamName),
            examContent = readText(binding.tvExamContent),
            examDate = examDate,
            score = readFloat(binding.tvScore),
            fullScore = readFloat(binding.tvFullScore),
            highestScore = readFloat(binding.tvHighestScore),
            targetScore = readFloat(binding.tvTargetScore),
            rank = readInt(binding.tvRank),
            targetRank = readInt(binding.tvTargetRank),
            schoolRank = readInt(binding.tvSchoolRank),
            targetSchoolRank = readInt(binding.tvTargetSchoolRank),
            gradeLevel = readText(binding.tvGradeLevel),
            remark = readText(binding.tvRemark)
        )

        val appContext = applicationContext
        // The write is not tied to the activity, so it still completes if the screen closes
        // mid-write; the result is handled on the main dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val rows = GradeDatabase.getDatabase(appContext).gradeDao().update(updated)
                withContext(Dispatchers.Main) {
                    // update returns how many rows it changed. 0 means no row has this grade's id,
                    // and the screen stays open with the edits.
                    if (rows > 0) {
                        // The saved copy becomes the current grade before the activity finishes.
                        grade = updated
                        Toast.makeText(appContext, "修改成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(appContext, "修改失败：成绩不存在", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                Log.e("GradeDetail", "更新成绩失败", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, "修改失败：${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // 删除前确认
    private fun confirmDelete() {
        AlertDialog.Builder(this)
            .setTitle("删除成绩")
            .setMessage("确定要删除 ${grade.studentName} 的这条${grade.subject}成绩吗？此操作不可恢复！")
            .setPositiveButton("删除") { _, _ ->
                deleteGrade()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun deleteGrade() {
        val appContext = applicationContext
        // The id is read on the main thread before the coroutine starts, so the delete targets the
        // grade that was confirmed.
        val id = grade.id
        CoroutineScope(Dispatchers.IO).launch {
            try {
                GradeDatabase.getDatabase(appContext).gradeDao().delete(id)
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, "成绩已删除", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } catch (e: Exception) {
                Log.e("GradeDetail", "删除成绩失败", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(appContext, "删除失败：${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
