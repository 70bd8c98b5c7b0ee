/*
 * Builds a filtered grade query from the dialog's choices and hands the results to the
 * GradeManagementFragment set as its target. loadQueryData fills the picker options from both the
 * setting tables and the stored grades. The multiple-choice buttons and their chips keep picked
 * grade levels, exam types and subjects in ordered sets, and the date buttons keep day strings.
 * runQuery turns these into one SELECT with a clause per non-empty filter, runs it on the IO
 * dispatcher and passes the list to updateGradeList before dismissing.
 */
package app.draronex.chengjibang.ui

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SimpleSQLiteQuery

import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.databinding.FragmentQueryBinding

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 成绩查询对话框：按学生、考试内容、年级、考试类型、科目和日期范围筛选成绩，
 * 结果交给目标 GradeManagementFragment 的 updateGradeList。
 * Every filter left empty adds no condition, so querying with nothing chosen returns all grades.
 */
class QueryDialogFragment : DialogFragment() {

    /**
     * Set at the start of onCreateDialog, before any listener or loader can read it.
     */
    private lateinit var binding: FragmentQueryBinding

    // Choices offered by the pickers, filled in off the main thread by loadQueryData.
    private var queryData = QueryData(emptyList(), emptyList(), emptyList(), emptyList())

    // Insertion-ordered, so chips appear in the order the values were picked.
    private val selectedGrades: MutableSet<String> = linkedSetOf()
    /**
     * These sets are shared with the chips: a chip's close button removes its value straight from
     * the set that runQuery reads.
     */
    private val selectedExamTypes: MutableSet<String> = linkedSetOf()
    private val selectedSubjects: MutableSet<String> = linkedSetOf()
    private var startDate: String = "" // yyyy-MM-dd, empty for no lower bound
    private var endDate: String = ""   // yyyy-MM-dd, empty for no upper bound

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FragmentQueryBinding.inflate(requireActivity().layoutInflater)

        // The options are passed as a lambda, so each click reads queryData as it is then. A click
        // before loading ends shows an empty list.
        setupMultiChoice(binding.btnGrade, "选择年级", { queryData.grades }, selectedGrades, binding.gradeChipGroups)
        setupMultiChoice(binding.btnExamType, "选择考试类型", { queryData.examTypes }, selectedExamTypes, binding.chipGroupExamTypes)
        setupMultiChoice(binding.btnSubject, "选择科目", { queryData.subjects }, selectedSubjects, binding.chipGroupSubjects)
        setupDatePickers()
        // The query button is inside the custom view, so the dialog itself carries only the cancel
        // button.
        binding.queryButton.setOnClickListener { runQuery() }

        // Loading starts after the listeners are wired; until it ends, the student dropdown has no
        // adapter.
        loadQueryData()

        return AlertDialog.Builder(requireContext())
            .setTitle("查询成绩")
            .setView(binding.root)
            .setNegativeButton("取消") { dialog, _ ->
                dialog.cancel()
            }
            .create()
    }

    // 读取学生、年级、考试类型、科目的可选项
    private fun loadQueryData() {
        val appContext = requireContext().applicationContext
        // Uses the dialog fragment's own lifecycleScope, so the load is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            try {
                val data = withContext(Dispatchers.IO) {
                    val db = GradeDatabase.getDatabase(appContext)
                    val students = db.studentDao().getStudents()
                    // Names defined in the setting tables come first, then values that only occur
                    // in stored grades; blanks and repeats are dropped.
                    QueryData(
                        students = merge(students.map { it.name }, db.gradeDao().getAllStudentNames()),
                        grades = merge(students.map { it.grade }, db.gradeDao().getAllGradeLevels()),
                        examTypes = merge(db.examTypeDao().getExamTypes(), db.gradeDao().getAllExamTypes()),
                        subjects = merge(db.subjectDao().getSubjects(), db.gradeDao().getAllSubjects())
                    )
                }
                // Replaced as a whole on the main thread, so a picker never sees half-filled
                // options.
                queryData = data
                setupStudentDropdown(data.students)
            } catch (e: CancellationException) {
                // The dialog closed while loading; nothing is left to fill in.
                throw e
            } catch (e: Exception) {
                Log.e("QueryDialog", "加载查询选项失败", e)
                Toast.makeText(appContext, "加载查询选项失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun merge(first: List<String?>, second: List<String?>): List<String> {
        // For example, ["A ", null] and ["A", ""] give ["A"]: the null is dropped, "A " is
        // trimmed, the blank is removed and the repeat collapses. First-occurrence order is kept,
        // so setting-table values lead.
        return (first + second).filterNotNull().map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    }

    // 学生下拉框：不选（留空）表示查询全部学生
    private fun setupStudentDropdown(students: List<String>) {
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, students)
        (binding.textInputLayoutStudent.editText as? AutoCompleteTextView)?.setAdapter(adapter)
    }

    /**
     * The button opens a multiple-choice dialog with the current picks ticked; 确定 replaces the
     * picks with the ticked items and redraws the chips, 取消 leaves them unchanged.
     */
    private fun setupMultiChoice(
        button: MaterialButton,
        title: String,
        items: () -> List<String>,
        selected: MutableSet<String>,
        chipGroup: ChipGroup
    ) {
        button.setOnClickListener {
            // Options are read fresh on each click, and a box is pre-ticked when its value is
            // already in the set.
            val array = items().toTypedArray()
            val checked = BooleanArray(array.size) { array[it] in selected }
            AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMultiChoiceItems(array, checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                .setPositiveButton("确定") { dialog, _ ->
                    // Picks no longer offered (none normally) are kept; offered ones follow the
                    // boxes.
                    selected.removeAll(array.toSet())
                    // With options A, B and C, picks {B}, and boxes A and C ticked, B is removed
                    // and then A and C are added, giving {A, C}.
                    array.forEachIndexed { index, item -> if (checked[index]) selected.add(item) }
                    // Chips are redrawn from the whole set rather than appended, so unticked
                    // values disappear.
                    updateChips(selected, chipGroup)
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    // 已选项显示为可关闭的标签，关闭即取消该项
    private fun updateChips(selected: MutableSet<String>, chipGroup: ChipGroup) {
        chipGroup.removeAllViews()
        selected.forEach { value ->
            val chip = Chip(requireContext()).apply {
                text = value
                isCloseIconVisible = true
                setChipBackgroundColorResource(R.color.md_theme_light_surfaceVariant)
                setOnCloseIconClickListener {
                    // The value leaves the filter immediately, and only this chip is removed
                    // rather than the whole group being redrawn.
                    selected.remove(value)
                    chipGroup.removeView(this)
                }
            }
            chipGroup.addView(chip)
        }
    }

    private fun setupDatePickers() {
        // Uses the same pattern showDatePicker parses, so a stored date reopens the picker on that
        // day.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        binding.btnStartDate.setOnClickListener {
            showDatePicker(startDate) { date ->
                startDate = dateFormat.format(date.time)
                binding.btnStartDate.text = startDate
            }
        }
        binding.btnEndDate.setOnClickListener {
            // Start and end are picked independently, and runQuery applies whichever bounds are
            // set.
            showDatePicker(endDate) { date ->
                endDate = dateFormat.format(date.time)
                binding.btnEndDate.text = endDate
            }
        }
    }

    private fun showDatePicker(current: String, onDateSet: (Calendar) -> Unit) {
        val calendar = Calendar.getInstance()
        if (current.isNotEmpty()) {
            // An empty string means no bound yet, and the picker then opens on today.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(current)?.let { calendar.time = it }
        }
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                val selectedDate = Calendar.getInstance().apply {
                    // clear() drops the current clock time, so the callback receives that date at
                    // local midnight.
                    clear()
                    set(year, month, day)
                }
                onDateSet(selectedDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    // 执行查询，把结果交给成绩管理页并关闭对话框
    private fun runQuery() {
        // A blank entry adds no student filter. The name must match exactly, whereas exam content
        // matches anywhere.
        val student = binding.textInputLayoutStudent.editText?.text?.toString()?.trim().orEmpty()
        val examContent = binding.textInputLayoutExamContent.editText?.text?.toString()?.trim().orEmpty()
        // Dates are widened to whole local days: the start day from 00:00:00, the end day up to
        // 23:59:59, the same as on the analysis screens.
        val fullFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // With start and end on the same day, the range runs from 00:00:00 to 23:59:59 of that
        // day, so a grade stored at any hour that day is included.
        val startTime = startDate.takeIf { it.isNotEmpty() }?.let { fullFormat.parse("$it 00:00:00")?.time }
        val endTime = endDate.takeIf { it.isNotEmpty() }?.let { fullFormat.parse("$it 23:59:59")?.time }

        // WHERE 1=1 lets every filter be appended the same way, as " AND …", whether or not an
        // earlier clause exists.
        val sql = StringBuilder("SELECT * FROM grades WHERE 1=1")
        val args = mutableListOf<Any?>()
        // Values are bound through placeholders only; the SQL text holds nothing but fixed column
        // names and "?".
        if (student.isNotEmpty()) {
            sql.append(" AND studentName = ?")
            args.add(student)
        }
        if (examContent.isNotEmpty()) {
            // SQLite joins the user's text into the pattern, so a % or _ typed by the user also
            // acts as a wildcard.
            sql.append(" AND examContent LIKE '%' || ? || '%'")
            args.add(examContent)
        }
        appendIn(sql, args, "gradeLevel", selectedGrades)
        appendIn(sql, args, "examType", selectedExamTypes)
        appendIn(sql, args, "subject", selectedSubjects)
        if (startTime != null) {
            sql.append(" AND examDate >= ?")
            args.add(startTime)
        }
        if (endTime != null) {
            sql.append(" AND examDate <= ?")
            args.add(endTime)
        }
        // Newest inserted first, the same order as the grade list.
        sql.append(" ORDER BY insertTimestamp DESC")

        // SimpleSQLiteQuery binds args by position, in the order the placeholders were appended; a
        // new clause must add its values at the same point.
        val query = SimpleSQLiteQuery(sql.toString(), args.toTypedArray())
        Log.d("QueryDialog", "SQL: $sql, Args: $args")

        val appContext = requireContext().applicationContext
        lifecycleScope.launch {
            try {
                val results: List<Grade> = withContext(Dispatchers.IO) {
                    GradeDatabase.getDatabase(appContext).gradeDao().rawQuery(query)
                }
                @Suppress("DEPRECATION")
                val target = targetFragment as? GradeManagementFragment
                if (target != null) {
                    target.updateGradeList(results)
                } else {
                    Log.w("QueryDialog", "没有可接收查询结果的成绩页面")
                }
                // The dialog is dismissed only on success; after a failure it stays open with the
                // filters kept, so the query can be run again.
                dismiss()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("QueryDialog", "查询失败", e)
                Toast.makeText(appContext, "查询失败：${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun appendIn(sql: StringBuilder, args: MutableList<Any?>, column: String, values: Set<String>) {
        if (values.isEmpty()) return
        // One placeholder per picked value: two subjects give "subject IN (?,?)", and both values
        // are added in set order.
        sql.append(" AND $column IN (${values.joinToString(",") { "?" }})")
        args.addAll(values)
    }
}
