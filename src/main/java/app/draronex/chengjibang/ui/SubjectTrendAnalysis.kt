/*
 * Shows one student's score rate in one subject over time as a line chart, filtered by grade
 * levels, exam types and a date range. setupAll loads the student, grade, subject and exam-type
 * lists off the main thread, seeds the defaults and then draws the first chart. After that, each
 * control writes into the shared selection fields and calls updateChart. updateChart runs
 * queryGrades, which turns those fields into a parameterised SQL query, and hands the rows to
 * showSubjectTrendChart, which plots score divided by full score as a percentage per exam. A
 * request counter ensures only the newest query's result reaches the chart, and initializeViews
 * must bind the views before any setup method touches them.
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
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SimpleSQLiteQuery
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//学科轴-学科趋势分析
        class SubjectTrendAnalysis : Fragment() {
    // UI组件声明
    lateinit var tilStudent: TextInputLayout
    lateinit var btnGrade: MaterialButton//选择年级
    private lateinit var gradeChipGroup: ChipGroup//年级选择标签组
    lateinit var tilSubject: TextInputLayout
    lateinit var btnStartDate: Button
    lateinit var btnEndDate: Button
    private lateinit var btnExamType: MaterialButton
    private lateinit var chipGroupExamTypes: ChipGroup
    private lateinit var lineChart: LineChart
    /**
     * Read by queryGrades and by the chart title; null or empty leaves the subject unfiltered in
     * the query.
     */
    var selectedSubject: String? = null
    private lateinit var analysisTitle:TextView
    var selectedStudent: String? = null  // 单选
    /**
     * Grade levels fed into the IN clause; an empty set means no grade filter. Replaced as a whole
     * whenever a student's grade is looked up.
     */
    val selectedGrades: MutableSet<String> = mutableSetOf() // 多选
    /**
     * Held as yyyy-MM-dd text; empty means no lower bound. queryGrades widens it to the start of
     * that day.
     */
    var startDate: String = ""
    var endDate: String = ""
    /**
     * Starts empty and is filled with every offered exam type by setupExamTypeSelection, so the
     * first query already filters on all of them.
     */
    private val selectedExamTypes: MutableSet<String> = mutableSetOf()
    /**
     * Incremented by each updateChart call. A finished query whose number no longer matches is
     * discarded, so results that arrive out of order never overwrite newer ones.
     */
    private var chartRequest = 0 // 最近一次图表查询的编号
    // 查看布局
             override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
                 val view = inflater.inflate(R.layout.fragment_subject_trend_analysis, container, false)
                 // Binding must come first because setupDatePickers and setupAll assign listeners
                 // to these lateinit views.
                 initializeViews(view)
                 setupDatePickers()
          // setupAll finishes asynchronously, so the view is returned before the lists are loaded
          // and the first chart is drawn.
          setupAll()
                 return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
      }

    // 初始化视图
    private fun initializeViews(view: View) {
        tilStudent = view.findViewById(R.id.textInputLayoutStudent)
        gradeChipGroup = view.findViewById(R.id.gradeChipGroup)
        btnGrade = view.findViewById(R.id.btnGrade)
        btnStartDate = view.findViewById(R.id.btnStartDate)
        btnEndDate = view.findViewById(R.id.btnEndDate)
        tilSubject = view.findViewById(R.id.textInputLayoutSubject)
        lineChart = view.findViewById(R.id.lineChart)
        analysisTitle = view.findViewById(R.id.analysisTitle)
        btnExamType = view.findViewById<MaterialButton>(R.id.btnExamType)
        chipGroupExamTypes = view.findViewById<ChipGroup>(R.id.chipGroupExamTypes)
    }
    // 统一初始化方法
    private fun setupAll() {
        lifecycleScope.launch {
            try {
                // 在IO线程查询数据库
                val db = withContext(Dispatchers.IO) { GradeDatabase.getDatabase(requireContext()) }
                // Assigned inside the IO block below; falls back to an empty string when there are
                // no students or the first student has no grade.
                var defaultGrade = ""
                // All four lists and the default grade are read in one IO hop and destructured
                // back on this coroutine.
                val (studentNames, gradeLevels, subjects, examTypes) = withContext(Dispatchers.IO) {
                    val studentNames = db.gradeDao().getAllStudentNames()
                    val gradeLevels = db.gradeDao().getAllGradeLevels()
                    // Null subjects and the 全科 entry are dropped, so only single subjects can be
                    // picked.
                    val subjects = db.subjectDao().getSubjects().filterNotNull().filterNot { it == "全科" }
                    val examTypes = db.examTypeDao().getExamTypes().filterNot { it == "小考" }
                    // 默认年级取第一个学生的年级
                    defaultGrade = studentNames.firstOrNull()?.let { db.studentDao().getGradeByName(it) } ?: ""
                    Quadruple(studentNames, gradeLevels, subjects, examTypes)
                }

                // 主线程更新UI
                withContext(Dispatchers.Main) {
                    // Runs before the first updateChart below, so the initial query already
                    // carries the exam-type filter.
                    setupExamTypeSelection(examTypes)

                    // 初始化默认年级
                    selectedGrades.clear()
                    selectedGrades.add(defaultGrade)
                    updateSelectedGradeChips() // 更新年级芯片

                    // 初始化学生下拉菜单
                    setupDropdown(tilStudent, studentNames, "选择学生") {
                        selectedStudent = it
                        // Picking a student also fires setupDropdown's own refresh, so two queries
                        // start; the request counter drops whichever result is stale.
                        if (it != null) updateGradeForStudent(it) // 学生变化时更新年级
                    }

                    // 初始化默认学生（第一个学生）
                    if (studentNames.isNotEmpty()) {
                        val defaultStudent = studentNames[0]
                        (tilStudent.editText as? AutoCompleteTextView)?.setText(defaultStudent, false)
                        // setText with filtering off only shows the name and does not fire the
                        // item-click listener, so the grade chosen from the first student is kept.
                        selectedStudent = defaultStudent
                    }

                    // 初始化科目下拉菜单
                    try {
                        setupDropdown(tilSubject, subjects, "选择科目") {
                            selectedSubject = it
                        }
                       if (subjects.isNotEmpty()) {
                            // The first subject becomes the default so the first query is limited
                            // to one subject.
                            selectedSubject = subjects[0]
                            (tilSubject.editText as? AutoCompleteTextView)?.setText(subjects[0], false)
                        }
                    } catch (e: Exception) {
                        Log.e("MainExamAnalysis", "setupSubjectDropdown error", e)
                    }

                    // 设置年级按钮点击事件
                    btnGrade.setOnClickListener {
                        showGradeSelectionDialog(gradeLevels)
                        // The dialog is not modal for this call: show() returns at once, so this
                        // refresh uses the selection as it was before the user ticks anything.
                        // Later ticks reach the chart through "确定", "全选" or a chip removal.
                        updateChart()
                    }

                    //在所有依赖项初始化完成后进行首次查询
                     updateChart()
                }
            } catch (e: Exception) {
                // Any failure in loading or UI setup is only logged; the controls stay without
                // lists or listeners.
                Log.e("InitError", "统一初始化失败", e)
            }
        }
    }



    // 更新年级选择（根据学生）
    internal fun updateGradeForStudent(studentName: String) {
        // Looks up the student's grade on the IO dispatcher and, when one is found, replaces the
        // whole grade selection with it; a null grade leaves the selection and chart untouched.
        lifecycleScope.launch {
            try {
                val grade = withContext(Dispatchers.IO) {
                    GradeDatabase.getDatabase(requireContext()).studentDao().getGradeByName(studentName)
                }
                withContext(Dispatchers.Main) {
                    grade?.let {
                        selectedGrades.clear()
                        selectedGrades.add(it) // 设置为默认年级
                        updateSelectedGradeChips()
                        updateChart()
                    }
                }
            } catch (e: Exception) {
                Log.e("WeeklyExam", "获取年级失败", e)
            }
        }
    }

    internal fun setupExamTypeSelection(examTypes: List<String>) {
        // The same exam type is filtered out again here, so the method holds even when handed an
        // unfiltered list.
        val examTypes = examTypes.filterNot { it == "小考" }
           // 默认选中所有考试类型
        selectedExamTypes.addAll(examTypes)
        updateSelectedChips()

        btnExamType.setOnClickListener {
            showExamTypeSelectionDialog(examTypes)
            // As with the grade button, this refresh runs while the dialog is still open, before
            // any box changes.
            updateChart()
        }
    }

    private fun showExamTypeSelectionDialog(examTypes: List<String>) {
        val items = examTypes.toTypedArray()
        // The boxes open showing the current selection.
        val checkedItems = BooleanArray(items.size) { items[it] in selectedExamTypes }

        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setTitle("选择考试类型")
            .setMultiChoiceItems(items, checkedItems) { _, which, isChecked ->
                handleExamTypeSelection(items[which].toString(), isChecked)
            }
            .setNeutralButton("全选") { _, _ ->
                // 一键全选逻辑
                selectedExamTypes.clear()
                selectedExamTypes.addAll(examTypes)
                updateSelectedChips()
                updateChart()
            }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                updateSelectedChips()
                updateChart()
            }
            .show()
    }

    /**
     * Each tick edits selectedExamTypes at once. Closing the dialog without 确定 keeps the edits but
     * leaves chips and chart as they were until the next refresh.
     */
    private fun handleExamTypeSelection(item: String, isChecked: Boolean) {
        if (isChecked) {
            selectedExamTypes.add(item)
        } else {
            selectedExamTypes.remove(item)
        }
    }

    /**
     * Rebuilds every chip from the set. A chip's close icon removes both its set entry and itself
     * and then refreshes, so set and chip row stay in step without a full rebuild.
     */
    private fun updateSelectedChips() {
        chipGroupExamTypes.removeAllViews()
        selectedExamTypes.forEach { examType ->
            val chip = Chip(requireContext()).apply {
                text = examType
                isCloseIconVisible = true
                setChipBackgroundColorResource(R.color.md_theme_light_surfaceVariant)
                setOnCloseIconClickListener {
                    selectedExamTypes.remove(examType)
                    chipGroupExamTypes.removeView(this)
                    updateChart()
                }
            }
            chipGroupExamTypes.addView(chip)
        }
    }

    /**
     * Picking an item passes it to onSelect first and refreshes afterwards, so the field the
     * callback sets is already visible to queryGrades.
     */
    internal fun setupDropdown(textInput: TextInputLayout, items: List<String>, hint: String, onSelect: (String?) -> Unit) {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.list_item_dropdown,
            items
        )

        (textInput.editText as? AutoCompleteTextView)?.apply {
            setHint(hint)
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                onSelect(adapter.getItem(position))
                updateChart()
            }
        }
    }
    // 处理年级选择（支持多选）
    private fun handleGradeSelection(item: String, isChecked: Boolean) {
        if (isChecked) {
            selectedGrades.add(item)
        } else {
            selectedGrades.remove(item)
        }
    }

    // 更新已选年级标签
    internal fun updateSelectedGradeChips() {
        // Same rebuild-and-remove pattern as the exam-type chips, driven by selectedGrades.
        gradeChipGroup.removeAllViews()
        selectedGrades.forEach { grade ->
            Chip(requireContext()).apply {
                text = grade
                isCloseIconVisible = true
                setChipBackgroundColorResource(R.color.md_theme_light_surfaceVariant)
                setOnCloseIconClickListener {
                    selectedGrades.remove(grade)
                    gradeChipGroup.removeView(this)
                    updateChart()
                }
            }.also { gradeChipGroup.addView(it) }
        }
    }

    // 显示年级选择对话框（多选）
    internal fun showGradeSelectionDialog(grades: List<String>) {
        val items = grades.toTypedArray()
        // The boxes open showing the current selection; a selected grade missing from the list has
        // no box and is kept.
        val checkedItems = BooleanArray(items.size) { items[it] in selectedGrades }

        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setTitle("选择年级")
            .setMultiChoiceItems(items, checkedItems) { _, which, isChecked ->
                val selectedGrade = items[which].toString()
                handleGradeSelection(selectedGrade, isChecked)
            }
            .setNeutralButton("全选") { _, _ ->
                // 一键全选逻辑
                selectedGrades.clear()
                // 全选 replaces the set instead of merging, so any grade outside the supplied list
                // is dropped.
                selectedGrades.addAll(grades)
                updateSelectedGradeChips()
                updateChart()
            }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                updateSelectedGradeChips()
                updateChart()
            }
            .show()
    }

  private fun setupDatePickers() {
        // Both buttons share one formatter; the stored text is the yyyy-MM-dd form that
        // queryGrades parses back.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        btnStartDate.setOnClickListener {
            showDatePicker { date ->
                startDate = dateFormat.format(date.time)
                // Picking a start date only stores it and updates the label; the chart uses it on
                // the next refresh, for example after an end date is chosen.
                btnStartDate.text = startDate
            }
        }

        btnEndDate.setOnClickListener {
            showDatePicker { date ->
                endDate = dateFormat.format(date.time)
                btnEndDate.text = endDate
                updateChart()
            }
        }


    }

    private fun showDatePicker(onDateSet: (Calendar) -> Unit) {
        // The picker opens on today's date each time, not on the previously chosen one.
        val calendar = Calendar.getInstance()
        // The month the picker reports is zero-based, the same as Calendar.set expects, so it is
        // passed through unchanged.
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, day)
                }
                onDateSet(selectedDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        ).show()
    }
    /**
     * Builds the filter from the current selection fields on the IO dispatcher; each filter is a
     * condition paired with its argument, or null when the field is empty and adds nothing.
     */
    private suspend fun queryGrades(): List<Grade> {
        return withContext(Dispatchers.IO) {
            // WHERE 1=1 lets every condition be appended the same way with a leading AND.
            val query = StringBuilder("SELECT * FROM grades WHERE 1=1")
            val args = mutableListOf<Any?>()

            // 构造查询条件
            listOf(
                selectedStudent?.takeIf { it.isNotEmpty() }?.let { "studentName = ?" to it },
                selectedSubject?.takeIf { it.isNotEmpty() }?.let { "subject = ?" to it },
                selectedGrades.takeIf { it.isNotEmpty() }?.let {
                    "gradeLevel IN (${it.joinToString(",") { "?" }})" to it.toList()
                },
                selectedExamTypes.takeIf { it.isNotEmpty() }?.let {
                    "examType IN (${it.joinToString(",") { "?" }})" to it
                },
                startDate.takeIf { it.isNotEmpty() }?.let {
                    // The start bound is midnight local time of that day as epoch milliseconds,
                    // matching the millisecond examDate values the chart later formats with Date.
                    val startTimestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("$it 00:00:00")
                    "examDate >= ?" to startTimestamp?.time
                },
                endDate.takeIf { it.isNotEmpty() }?.let {
                    // The end bound is the last second of that day, so an exam on the end date
                    // itself is included.
                    val endTimestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("$it 23:59:59")
                    "examDate <= ?" to endTimestamp?.time
                }
            ).filterNotNull().forEach { (condition, arg) ->
                when (arg) {
                    is Collection<*> -> {
                        // A collection is spread into one argument per placeholder: two selected
                        // grades give gradeLevel IN (?,?) and both grades appended in set order,
                        // which matches because placeholders and values come from the same set.
                        query.append(" AND $condition")
                        args.addAll(arg)
                    }
                    else -> if (arg != null) {
                        // A single value that came out null adds neither condition nor argument,
                        // keeping placeholders and arguments aligned.
                        query.append(" AND $condition")
                        args.add(arg)
                    }
                }
            }

            // Oldest exam first, which fixes the left-to-right order on the chart.
            query.append(" ORDER BY examDate")
            val sql = query.toString()
            Log.d("GradeAnalysis", "Generated SQL: $sql, Args: $args")

            val db = GradeDatabase.getDatabase(requireContext())
            // Values travel as bound arguments, so selection text never becomes part of the SQL
            // string.
            db.gradeDao().rawQuery(SimpleSQLiteQuery(sql, args.toTypedArray()))
        }
    }

    internal fun updateChart() {
        // Captures this call's number before the query starts so the result can be checked against
        // newer calls.
        val request = ++chartRequest
        lifecycleScope.launch {
            try {
                val gradeList = queryGrades() // 调用suspend函数
                // Example: two quick changes give requests 1 and 2; if query 1 finishes last, 1
                // differs from 2 and its rows are dropped.
                if (request != chartRequest) return@launch // 已被之后的查询取代
                if (gradeList.isEmpty()) {
                    // An empty result clears the old plot so stale lines are not left showing.
                    lineChart.clear()
                    lineChart.setNoDataText("无考试数据")
                    return@launch
                }
                // 更新UI
                showSubjectTrendChart(gradeList)
            } catch (e: Exception) {
                Log.e("WeeklyExam", "图表更新失败", e)
                // A failure from a superseded request is only logged, with no toast.
                if (request != chartRequest) return@launch
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "数据加载失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }











    /**
     * Replaces the chart contents with one point per exam, positioned by list index rather than by
     * date, and refreshes the title, axes and legend each time.
     */
    private fun showSubjectTrendChart(results: List<Grade>) {
        // 1. 设置标题
        val subjectName = selectedSubject?: "科目"
        analysisTitle.text = "$subjectName 成绩趋势"

        // 2. 数据预处理（空列表检查）
        val examData = results
            .filter { it.fullScore > 0 }
            .sortedBy { it.examDate }

        // Rows with zero or negative full score are removed first, which also keeps the percentage
        // below from dividing by zero; if nothing remains the chart is cleared.
        if (examData.isEmpty()) {
            lineChart.clear()
            lineChart.setNoDataText("无考试数据")
            return
        }

        // 3. 准备标签数据
        val dateFormat = SimpleDateFormat("yy.MM.dd", Locale.getDefault())
        // One label per exam, type above the short date, at the same position the exam's entry
        // uses as its x value.
        val xLabels = examData.map { "${it.examType}\n${dateFormat.format(Date(it.examDate))}" }

        // 4. 配置X轴
        lineChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            labelRotationAngle = 90f
            // Forcing the label count to the exam count places one label at each integer x.
            setLabelCount(examData.size, true)
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // getOrNull returns an empty label for positions outside the list.
                    return xLabels.getOrNull(value.toInt()) ?: ""
                }
            }
            axisMinimum = 0f
            // 1.toFloat() binds first, so this is size minus one: five exams give an axis from 0
            // to 4.
            axisMaximum = examData.size - 1.toFloat()
        }

        // 5. 配置左侧Y轴
        lineChart.axisLeft.apply {
            // The range is fixed at 0 to 100 because the plotted values are percentages.
            axisMinimum = 0f
            axisMaximum = 100f
            granularity = 10f
            setLabelCount(6, true)
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return "${value.toInt()}%"
                }
            }
            isInverted = false
                 val fullMarkLine = LimitLine(100f, "满分线")
            fullMarkLine.lineColor = Color.RED
            fullMarkLine.lineWidth = 1.5f
            fullMarkLine.textColor = Color.BLACK
            fullMarkLine.textSize = 10f
            // 添加到左侧Y轴
            addLimitLine(fullMarkLine)
        }
          // 6. 创建数据集
        val entries = examData.mapIndexed { index, exam ->
            // 计算得分率（使用fullScore字段）
            val percentage = (exam.score / exam.fullScore) * 100
            // Example: a score of 45 with full score 50 gives 45 / 50 * 100 = 90, drawn at x =
            // index, with the Grade row attached as entry data.
            Entry(index.toFloat(), percentage).apply {
                data = exam // 关联成绩数据
            }
        }

        val dataSet = LineDataSet(entries, "实际得分率").apply {
            color = Color.parseColor("#4CAF50")
            setCircleColor(Color.DKGRAY)
            lineWidth = 3f
            circleRadius = 6f
            setDrawCircleHole(false)
            valueTextSize = 10f
            setDrawValues(true)
            // Smoothed curves may bend past a data point between exams; the points themselves stay
            // at the exact percentages.
            mode = LineDataSet.Mode.CUBIC_BEZIER

            // 填充区域配置
            fillAlpha = 30
            fillColor = Color.parseColor("#4CAF50")

            // 点击效果增强
            setDrawVerticalHighlightIndicator(true)
            highLightColor = Color.YELLOW  // 设置高亮指示器颜色
        }

        // 7. 设置图表数据
        lineChart.data = LineData(dataSet)

        // 8. 配置图例
        lineChart.apply {
            setTouchEnabled(true)
            animateY(1000)
            legend.apply {
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                orientation = Legend.LegendOrientation.HORIZONTAL
                yOffset = 25f
                xOffset = 10f
                formSize = 10f
                textSize = 11f
            }

            // 9. 配置右侧Y轴（显示百分比）
            axisRight.apply {
                // The right axis mirrors the left 0 to 100 range so percentages can be read on
                // both sides.
                isEnabled = true
                axisMinimum = 0f
                axisMaximum = 100f
                setLabelCount(6, true)
                valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        return "${value.toInt()}%"
                    }
                }
            }

            // Matches the fixed left-axis range, so the whole 0 to 100 span stays visible.
            setVisibleYRangeMaximum(100f, YAxis.AxisDependency.LEFT)
            // Scrolls back to the first exam after new data is set.
            moveViewToX(0f)
        }

        // 10. 刷新图表
        lineChart.invalidate()
    }




    override fun onDestroyView() {
        // 清理图表资源
        lineChart.clear()
        // Detaching the listener and data before super drops the chart's references to the plotted
        // Grade rows while the view is torn down.
        lineChart.setOnChartValueSelectedListener(null)
        lineChart.data?.clearValues()
        lineChart.data = null
        super.onDestroyView()
    }


}
