/*
 * A fragment shows how a chosen student's small-exam ("小考") grades split across three score bands,
 * as a pie chart. The student, grade and subject dropdowns are filled from the database, with
 * defaults picked. The two date buttons set an optional day range. Every change writes the
 * selection into the fragment's fields and calls updateChart, which builds a query from those
 * fields, buckets the returned rows and draws them. Because the fields are read again for each
 * query, the chart always reflects the current selection.
 */
package app.draronex.chengjibang.ui

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SimpleSQLiteQuery
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmallExamAnalysis : Fragment() {

    private lateinit var pieChart: PieChart
    private lateinit var btnStartDate: MaterialButton
    private lateinit var btnEndDate: MaterialButton
    private lateinit var tilStudent: TextInputLayout
    private lateinit var tilGrade: TextInputLayout
    private lateinit var tilSubject: TextInputLayout

    /**
     * A date is held as yyyy-MM-dd text, and an empty string means that side of the range is
     * unbounded; querySmallGrades turns it back into epoch milliseconds.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * A null or empty selection adds no condition to the query, so that column is not filtered.
     */
    private var selectedStudent: String? = null
    private var selectedGrade: String? = null
    private var selectedSubject: String? = null
    private var chartRequest = 0 // 最近一次图表查询的编号

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initViews must run first, because every later setup step reads the lateinit views it
        // assigns.
        val view = inflater.inflate(R.layout.fragment_small_exam_analysis, container, false)
        initViews(view)
        setupDropdowns()
        setupDatePickers()
        setupChartStyle()
        return view
    }

    private fun initViews(view: View) {
        pieChart = view.findViewById(R.id.pieChartSmallExam)
        tilStudent = view.findViewById(R.id.textInputLayoutStudent)
        tilGrade = view.findViewById(R.id.textInputLayoutGrade)
        tilSubject = view.findViewById(R.id.textInputLayoutSubject)
        btnStartDate = view.findViewById(R.id.btnStartDate)
        btnEndDate = view.findViewById(R.id.btnEndDate)
    }

    private fun setupDropdowns() {
        lifecycleScope.launch {
            try {
                val db = withContext(Dispatchers.IO) { GradeDatabase.getDatabase(requireContext()) }
                // This is assigned inside the IO block and read on Main only after withContext
                // returns, so the write is finished before it is read.
                var defaultGrade = ""
                val (studentNames, grades, subjects) = withContext(Dispatchers.IO) {
                    val studentNames = db.gradeDao().getAllStudentNames()
                    val grades = db.gradeDao().getAllGradeLevels()
                    // Null subjects and the "全科" entry are dropped, so neither can be picked as a
                    // filter.
                    val subjects = db.subjectDao().getSubjects().filterNotNull().filterNot { it == "全科" }

                    // 获取默认年级（没有学生时抛出异常并提示添加数据）
                    defaultGrade = db.studentDao().getGradeByName(studentNames[0]) ?: ""

                    Triple(studentNames, grades, subjects)
                }

                // Dropdowns are filled and defaults applied only after all three lists and the
                // default grade have loaded.
                withContext(Dispatchers.Main) {
                    // 初始化下拉框
                    setupDropdown(tilStudent, studentNames, "选择学生") { selectedStudent = it }
                    setupDropdown(tilGrade, grades, "选择年级") { selectedGrade = it }
                    setupDropdown(tilSubject, subjects, "选择科目") { selectedSubject = it }

                    // 设置默认值
                    studentNames.firstOrNull()?.let { name ->
                        (tilStudent.editText as? AutoCompleteTextView)?.setText(name, false)
                        selectedStudent = name
                    }

                    // 设置默认年级
                    if (defaultGrade.isNotEmpty()) {
                        (tilGrade.editText as? AutoCompleteTextView)?.setText(defaultGrade, false)
                        selectedGrade = defaultGrade
                    }

                    subjects.firstOrNull()?.let { firstSubject ->
                        (tilSubject.editText as? AutoCompleteTextView)?.setText(firstSubject, false)
                        selectedSubject = firstSubject
                    }

                    // One refresh runs after all defaults are in place, instead of one per field.
                    updateChart() // 初始化后立即更新图表
                }
            } catch (e: Exception) {
                // Any failure in the block above reaches this one message, including a database
                // error or indexing an empty student list.
                showError("没有小考数据请添加")
            }
        }
    }

    private fun setupDropdown(
        textInput: TextInputLayout,
        items: List<String>,
        hint: String,
        onSelect: (String?) -> Unit
    ) {
        // The click handler reads the picked value back from this same adapter by position.
        val adapter = ArrayAdapter(requireContext(), R.layout.list_item_dropdown, items)
        (textInput.editText as? AutoCompleteTextView)?.apply {
            this.hint = hint
            setAdapter(adapter)
            // The value is stored before updateChart runs, because the query reads the selection
            // fields.
            setOnItemClickListener { _, _, position, _ ->
                onSelect(adapter.getItem(position))
                updateChart() // 下拉框变化时立即更新图表
            }
        }
    }

    private fun setupDatePickers() {
        // A single formatter is shared by both buttons, and its pattern matches the one
        // querySmallGrades parses.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        btnStartDate.setOnClickListener {
            showDatePicker { calendar ->
                startDate = dateFormat.format(calendar.time)
                btnStartDate.text = startDate
                updateChart()
            }
        }
        btnEndDate.setOnClickListener {
            showDatePicker { calendar ->
                endDate = dateFormat.format(calendar.time)
                btnEndDate.text = endDate
                updateChart()
            }
        }
    }

    private fun showDatePicker(onDateSet: (Calendar) -> Unit) {
        // The dialog opens on today's date.
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                Calendar.getInstance().apply {
                    set(year, month, day)
                    onDateSet(this)
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * A zero hole and transparent-circle radius draw a solid pie, not a donut.
     */
    private fun setupChartStyle() {
        pieChart.apply {
            setHoleColor(Color.TRANSPARENT)
            setTransparentCircleRadius(0f)
            setHoleRadius(0f)
            setRotationAngle(-30f)
            animateY(1200, Easing.EaseInOutCubic)
            setDrawEntryLabels(false)
            legend.isEnabled = true
            description.isEnabled = false
        }
    }

    /**
     * Starts a new coroutine on every dropdown pick or date set, in the fragment's scope: the query
     * runs on IO, and only the latest one draws the chart or reports its failure, on Main.
     */
    private fun updateChart() {
        // The number is taken before the coroutine starts, so a later call always gets a larger
        // one.
        val request = ++chartRequest
        lifecycleScope.launch {
            try {
                val grades = withContext(Dispatchers.IO) { querySmallGrades() } // 封装查询
                if (request != chartRequest) return@launch // 已被之后的查询取代
                val entries = processData(grades)
                renderChart(entries)
            } catch (e: Exception) {
                // A query overtaken by a later one, or cancelled as the fragment goes, reports nothing.
                if (!isActive || request != chartRequest) return@launch
                showError("更新图表失败: ${e.localizedMessage}")
            }
        }
    }

    private fun querySmallGrades(): List<Grade> {
        // The always-true "1=1" lets each filter be appended with a leading AND, whether or not
        // earlier filters exist.
        val sqlBuilder = StringBuilder("SELECT * FROM grades WHERE 1=1")
        val args = mutableListOf<Any?>()

        // Each pair is a condition with its bind value; listOfNotNull drops the filters that are
        // unset, while the examType condition is always included.
        listOfNotNull(
            selectedStudent?.takeIf { it.isNotEmpty() }?.let { "studentName = ?" to it },
            selectedGrade?.takeIf { it.isNotEmpty() }?.let { "gradeLevel = ?" to it },
            selectedSubject?.takeIf { it.isNotEmpty() }?.let { "subject = ?" to it },
            startDate.takeIf { it.isNotEmpty() }?.let {
                // The start day becomes local midnight in epoch milliseconds, so that whole day is
                // included.
                val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse("$it 00:00:00")?.time
                "examDate >= ?" to startTime
            },
            endDate.takeIf { it.isNotEmpty() }?.let {
                // The end day becomes 23:59:59 local time, so exams later that day still match.
                val endTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse("$it 23:59:59")?.time
                "examDate <= ?" to endTime
            },
            "examType = ?" to "小考"
        ).forEach { (condition, arg) ->
            if (arg is Collection<*>) {
                sqlBuilder.append(" AND $condition")
                args.addAll(arg)
            } else if (arg != null) {
                sqlBuilder.append(" AND $condition")
                args.add(arg)
            }
        }

        val query = sqlBuilder.toString()
        Log.d("GradeAnalysis", "Generated SQL: $query, Args: $args") // 调试日志
        val db = GradeDatabase.getDatabase(requireContext())
        // The arguments bind positionally, in the same order their "?" conditions were appended.
        return db.gradeDao().rawQuery(SimpleSQLiteQuery(query, args.toTypedArray()))
    }


    private fun processData(grades: List<Grade>): List<PieEntry> {
        // A row whose score equals its full score, for example 50 of 50, counts only here, because
        // the next line excludes equality.
        val fullScoreCount = grades.count { it.score == it.fullScore }
        val highScoreCount = grades.count { (it.score / it.fullScore) >= 0.9f && it.score != it.fullScore }
        // A row lands in exactly one of the three bands, unless its ratio is NaN, which matches
        // none.
        val lowScoreCount = grades.count { (it.score / it.fullScore) < 0.9f }

        // The entry order must match the color order in renderChart: full score, 90% and above,
        // then below 90%.
        return listOf(
            PieEntry(fullScoreCount.toFloat(), "满分"),
            PieEntry(highScoreCount.toFloat(), "90%<=得分率<100"),
            PieEntry(lowScoreCount.toFloat(), "得分率<90%")
        )
    }

    private fun renderChart(entries: List<PieEntry>) {
        val dataSet = PieDataSet(entries, "").apply {
            // 使用主题颜色
            colors = listOf(
                ContextCompat.getColor(requireContext(), R.color.chart_line_3),
                ContextCompat.getColor(requireContext(), R.color.chart_line_5),
                ContextCompat.getColor(requireContext(), R.color.md_theme_light_error)
            )
            valueTextSize = 12f
            valueTextColor = Color.WHITE
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The total is computed again for each slice label; for counts 2, 3 and 5 the
                    // total is 10, and the slice with 3 shows "3次 占比(30.0%)".
                    val total = entries.sumOf { it.value.toDouble() }
                    val percent = "%.1f".format((value / total) * 100)

                    return "${value.toInt()}次 占比($percent%)"
                }
            }
        }
        // The new data replaces the previous chart data entirely.
        pieChart.data = PieData(dataSet)

        pieChart.legend.apply {
            isEnabled = true
            verticalAlignment = Legend.LegendVerticalAlignment.TOP// 顶部显示
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            orientation = Legend.LegendOrientation.HORIZONTAL
            textSize = 12f
            formSize = 12f
            xEntrySpace = 20f
            yEntrySpace = 0f
        }
        // invalidate redraws with the new data, and animateY replays the reveal on each refresh.
        pieChart.invalidate()
        pieChart.animateY(800)
    }



    private fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
