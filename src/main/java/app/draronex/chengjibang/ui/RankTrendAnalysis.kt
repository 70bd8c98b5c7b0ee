/*
 * Lets the user pick a student, grade levels, exam types, a date range and a chart kind, then
 * queries matching grade rows and plots class rank or school rank over time on a line chart with
 * an inverted Y axis. setupAll loads grade levels, student names and exam types from the DAO on
 * the IO dispatcher, then wires the dropdowns and selection dialogs on the main thread. The date
 * pickers are wired at once in onCreateView. The filters live in selectedStudent, selectedGrades,
 * selectedExamTypes, startDate and endDate, which queryRankGrades turns into SQL.
 * currentAnalysisType decides which chart routine renders the rows. Each call to updateRankChart
 * bumps chartRequest, so only the newest query's result reaches the chart.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SimpleSQLiteQuery
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.Grade
import app.draronex.chengjibang.database.GradeDatabase
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RankTrendAnalysis : Fragment() {
    internal lateinit var tilStudent: TextInputLayout
    private lateinit var tilAnalysisType: TextInputLayout
    private lateinit var gradeChipGroup: com.google.android.material.chip.ChipGroup
    private lateinit var btnGrade: com.google.android.material.button.MaterialButton
    private lateinit var btnExamType: com.google.android.material.button.MaterialButton
    private lateinit var chipGroupExamTypes: com.google.android.material.chip.ChipGroup
    internal lateinit var btnStartDate: Button
    internal lateinit var btnEndDate: Button
    private lateinit var lineChart: LineChart
    private lateinit var analysisTitle: android.widget.TextView

    /**
     * Stays null until a name is picked; null or empty adds no student condition to the query.
     */
    internal var selectedStudent: String? = null
    /**
     * Changed by the grade dialog's checkboxes, its select-all button and the chips' close icons;
     * an empty set adds no grade condition.
     */
    internal val selectedGrades = mutableSetOf<String>()

    /**
     * Filled in setupExamTypeSelection with every loaded type except the literal "小考"; an empty
     * set adds no exam-type condition.
     */
    private val selectedExamTypes: MutableSet<String> = mutableSetOf()
    /**
     * Both dates are yyyy-MM-dd strings written by the date pickers; an empty string leaves that
     * end of the range open.
     */
    internal var startDate = ""
    internal var endDate = ""

    /**
     * These two strings serve as the dropdown items, the title text and the keys matched in
     * updateRankChart, so they must stay identical in all three places.
     */
    private val rankTrend = "班排趋势"
    private val schoolRankTrend = "校排趋势"
    /**
     * Starts as rankTrend to match the text that setupAnalysisTypeDropdown shows by default.
     */
    private var currentAnalysisType: String = rankTrend
    /**
     * Incremented and compared only in updateRankChart and its coroutine; lifecycleScope resumes
     * on the main thread, so both happen there.
     */
    private var chartRequest = 0 // 最近一次图表查询的编号


    /**
     * Must run before setupAll and setupDatePickers, which touch these lateinit views; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private fun initializeViews(view: View) {
        tilStudent = view.findViewById(R.id.textInputLayoutStudent)
        tilAnalysisType = view.findViewById(R.id.textInputLayoutAnalysisType)
        gradeChipGroup = view.findViewById(R.id.gradeChipGroup)

        // 年级按钮初始化
        btnGrade = view.findViewById(R.id.btnGrade)
        btnExamType = view.findViewById(R.id.btnExamType)
        chipGroupExamTypes = view.findViewById(R.id.chipGroupExamTypes)
        btnStartDate = view.findViewById(R.id.btnStartDate)
        btnEndDate = view.findViewById(R.id.btnEndDate)
        lineChart = view.findViewById(R.id.lineChart)
        analysisTitle = view.findViewById<android.widget.TextView>(R.id.analysisTitle)

    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_rank_trend_analysis, container, false)
        initializeViews(view)
        // 1. 统一初始化年级和姓名下拉
        setupAll()
        setupDatePickers()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupAll() {
        lifecycleScope.launch {
            try {
                // Opening the database may do disk work, so it runs on the IO dispatcher.
                val gradeDb = withContext(Dispatchers.IO) {
                    GradeDatabase.getDatabase(requireContext())
                }
                // IO线程查询年级、学生和考试类型
                var studentHint = ""
                val (grades, students, examTypes) = withContext(Dispatchers.IO) {
                    val dao = gradeDb.gradeDao()
                    val gradeLevels = dao.getAllGradeLevels()
                    studentHint = gradeLevels.firstOrNull() ?: ""
                    Triple(gradeLevels, dao.getAllStudentNames(), dao.getAllExamTypes())
                }

                // 主线程更新UI
                withContext(Dispatchers.Main) {
                    setupExamTypeSelection(examTypes)
                    // The callback stores the name before the dropdown's click listener calls
                    // updateRankChart, so the query that follows already filters by the new
                    // student.
                    setupStudentDropdown(tilStudent, students, studentHint) { name ->
                        selectedStudent = name
                        updateGradeForStudent(name)
                    }
                    setupGradeSelection(grades)
                    setupAnalysisTypeDropdown()
                }
            } catch (e: Exception) {
                // Any failure here, including requireContext after the fragment detaches, is only
                // logged and leaves the controls without listeners.
                Log.e("InitError", "统一初始化失败", e)
            }
        }
    }

    /*********************************************
     * 数据加载模块
     *********************************************/
    internal fun updateRankChart() {
        // Each call gets a new number; the coroutine compares it with chartRequest once the query
        // returns.
        val request = ++chartRequest
        lifecycleScope.launch {
            try {
                // IO 线程：数据库查询
                val grades = queryRankGrades()
                // Example: two quick exam-type toggles start requests 1 and 2; if request 1
                // returns after request 2 has begun, 1 != 2 and its rows are dropped.
                if (request != chartRequest) return@launch // 已被之后的查询取代

                // 主线程：UI更新
                withContext(Dispatchers.Main) {
                    // There is no else branch, so a currentAnalysisType that matches neither key
                    // draws nothing and leaves the previous chart in place.
                    when (currentAnalysisType) {
                        rankTrend -> showRankTrendChart(grades)
                        schoolRankTrend -> showSchoolRankTrendChart(grades)
                    }
                }
            } catch (e: Exception) {
                // A failure in a superseded request is ignored; only the newest request clears the
                // chart.
                if (request != chartRequest) return@launch
                withContext(Dispatchers.Main) {
                    lineChart.clear()
                }
            }
        }
    }


    /**
     * Only changes the student field's hint to the student's grade level; it does not redraw the
     * chart.
     */
    internal fun updateGradeForStudent(studentName: String) {
        lifecycleScope.launch {
            try {
                val grade = withContext(Dispatchers.IO) {
                    GradeDatabase.getDatabase(requireContext()).gradeDao()
                        .getGradeLevelByStudentName(studentName)
                }

                withContext(Dispatchers.Main) {
                    // If the layout has no edit text, the safe call skips the update.
                    tilStudent.editText?.hint = grade
                }
            } catch (e: Exception) {
                Log.e("WeeklyExam", "获取年级失败", e)
            }
        }
    }



    /**
     * Works only when the layout's edit text is an AutoCompleteTextView; otherwise no adapter or
     * listener is attached.
     */
    internal fun setupStudentDropdown(
        til: TextInputLayout,
        items: List<String>,
        hint: String,
        onSelected: (String) -> Unit
    ) {
        val adapter = ArrayAdapter(requireContext(), R.layout.list_item_dropdown, items)
        val actv = til.editText as? AutoCompleteTextView
        actv?.apply {
            this.hint = hint // 显示年级
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                val selectedItem = adapter.getItem(position) // 获取学生姓名
                onSelected(selectedItem) // 更新年级
                // Runs after onSelected, so selectedStudent is already updated when the query
                // copies the filters.
                updateRankChart() // 更新图表
            }
        }
    }

    /**
     * Only changes the set; chips and chart are refreshed later by the dialog's buttons.
     */
    private fun handleGradeSelection(grade: String, isChecked: Boolean) {
        if (isChecked) selectedGrades.add(grade) else selectedGrades.remove(grade)
    }

    /**
     * Rebuilds every chip from the set. A close icon removes its grade from both the set and the
     * group, then requests a new chart.
     */
    internal fun updateSelectedGradeChips() {
        gradeChipGroup.removeAllViews()

        selectedGrades.forEach { grade ->
            Chip(requireContext()).apply {
                text = grade
                isCloseIconVisible = true
                setChipBackgroundColorResource(R.color.md_theme_light_surfaceVariant)
                setOnCloseIconClickListener {
                    selectedGrades.remove(grade)
                    gradeChipGroup.removeView(this)
                    updateRankChart()
                }
                gradeChipGroup.addView(this)
            }
        }
    }

    // 初始化年级选择对话框
    internal fun setupGradeSelection(grades: List<String>) {
        // The list captured here is the one loaded in setupAll, so the dialog always offers the
        // grades present at first load.
        btnGrade.setOnClickListener { showGradeSelectionDialog(grades) }
    }

    private fun showGradeSelectionDialog(grades: List<String>) {
        val items = grades.toTypedArray()
        // Every box starts unchecked each time the dialog opens. Ticking adds a grade and
        // unticking removes it, while grades chosen earlier stay selected unless removed through
        // their chips.
        val checkedItems = BooleanArray(items.size) { false }

        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_App_MaterialAlertDialog
        ).setTitle("选择年级")
            .setMultiChoiceItems(items, checkedItems) { _, which, isChecked ->
                handleGradeSelection(items[which].toString(), isChecked)
            }
            .setNeutralButton("全选") { _, _ ->
                selectedGrades.clear()
                // Replaces the selection with the full list rather than merging it; the neutral
                // button also closes the dialog.
                selectedGrades.addAll(grades)
                updateSelectedGradeChips()
                updateRankChart()
            }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                // The OK button refreshes chips and chart; toggles made in this dialog do not
                // redraw until a button is pressed.
                updateSelectedGradeChips()
                updateRankChart()
            }.show()
    }

    // 初始化考试类型选择
    internal fun setupExamTypeSelection(examTypes: List<String>) {
        // The literal "小考" is left out of both the preselection and the dialog list. If the set
        // later becomes empty, the query has no exam-type condition, so rows of every type match.
        val filteredExamTypes = examTypes.filter { it != "小考" }
        // A set, so any repeated types from the DAO collapse into one chip.
        selectedExamTypes.addAll(filteredExamTypes)
        updateSelectedChips()

        btnExamType.setOnClickListener { showExamTypeSelectionDialog(filteredExamTypes) }
    }

    private fun showExamTypeSelectionDialog(examTypes: List<String>) {
        val items = examTypes.toTypedArray()
        // These boxes also start unchecked, even though setupExamTypeSelection preselects every
        // type.
        val checkedItems = BooleanArray(items.size) { false }

        MaterialAlertDialogBuilder(
            requireContext(),
            R.style.ThemeOverlay_App_MaterialAlertDialog
        ).setTitle("选择考试类型")
            .setMultiChoiceItems(items, checkedItems) { _, which, isChecked ->
                handleExamTypeSelection(items[which].toString(), isChecked)
            }
            .setNeutralButton("全选") { _, _ ->
                selectedExamTypes.clear()
                selectedExamTypes.addAll(examTypes)
                updateSelectedChips()
                updateRankChart()
            }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                // OK only rebuilds the chips, because every toggle has already requested a chart.
                updateSelectedChips()
            }
            .show()
    }

    private fun handleExamTypeSelection(item: String, isChecked: Boolean) {
        if (isChecked) {
            selectedExamTypes.add(item)
        } else {
            selectedExamTypes.remove(item)
        }
        // Called for every checkbox change, so rapid toggles start several queries; chartRequest
        // keeps only the last one.
        updateRankChart()
    }

    /**
     * Same rebuild-from-set pattern as updateSelectedGradeChips, but for exam types.
     */
    private fun updateSelectedChips() {
        chipGroupExamTypes.removeAllViews()
        selectedExamTypes.forEach { examType ->
            Chip(requireContext()).apply {
                text = examType
                isCloseIconVisible = true
                setChipBackgroundColorResource(R.color.md_theme_light_surfaceVariant)
                setOnCloseIconClickListener {
                    selectedExamTypes.remove(examType)
                    chipGroupExamTypes.removeView(this)
                    updateRankChart()
                }
                chipGroupExamTypes.addView(this)
            }
        }
    }

    //日期选择器
    private fun setupDatePickers() {
        // This pattern must match what queryRankGrades parses after it appends " 00:00:00" or "
        // 23:59:59".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        btnStartDate.setOnClickListener {
            // Stores the date and button label only; the new range applies at the next
            // updateRankChart call.
            showDatePicker { calendar -> startDate = dateFormat.format(calendar.time).also { btnStartDate.text = it } }
        }
        btnEndDate.setOnClickListener {
            showDatePicker { calendar -> endDate = dateFormat.format(calendar.time).also { btnEndDate.text = it } }
        }
    }

    private fun showDatePicker(onDateSelected: (Calendar) -> Unit) {
        // The dialog always opens on today's date, not on a previously chosen one.
        val calendar = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            Calendar.getInstance().apply { set(year, month, day); onDateSelected(this) }
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
    }


    // The chosen sets are copied on the calling (main) thread, so the IO query reads no set that a toggle changes.
    private suspend fun queryRankGrades(
        gradeLevels: List<String> = selectedGrades.toList(), examTypes: List<String> = selectedExamTypes.toList()
    ) = withContext(Dispatchers.IO) {
        // "1=1" lets every filter be appended uniformly with " AND ".
        val queryBuilder = StringBuilder("SELECT * FROM grades WHERE 1=1 ")
        val args = mutableListOf<Any?>()

        // 过滤条件：学生姓名、年级、考试类型、日期范围
        val conditions = listOfNotNull(
            selectedStudent?.takeIf { it.isNotEmpty() }?.let { "studentName = ?" to it },
            gradeLevels.takeIf { it.isNotEmpty() }?.let { grades ->
                "gradeLevel IN (${grades.joinToString(",") { "?" }})" to grades
            },
            examTypes.takeIf { it.isNotEmpty() }?.let {
                "examType IN (${it.joinToString(",") { "?" }})" to it
            },
            startDate.takeIf { it.isNotEmpty() }?.let {
                "examDate >= ?" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse("$it 00:00:00")?.time
            },
            endDate.takeIf { it.isNotEmpty() }?.let {
                "examDate <= ?" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse("$it 23:59:59")?.time
            }
        )

        // 值为空的条件（日期解析失败）不加入查询
        conditions.forEach { (condition, value) ->
            when {
                // A list is spread into args one value per placeholder. Args are appended in the
                // same order as the fragments, so positional binding stays aligned.
                value is Collection<*> -> {
                    queryBuilder.append(" AND $condition")
                    args.addAll(value)
                }
                value != null -> {
                    queryBuilder.append(" AND $condition")
                    args.add(value)
                }
            }
        }

        // 科目强制过滤
        queryBuilder.append(" AND subject = ? ")
        // Every query is limited to rows whose subject is the literal "全科", whatever the other
        // filters say.
        args.add("全科") // 添加参数

        // Ascending date order sets the X index order in showRankTrendChart;
        // showSchoolRankTrendChart sorts again anyway.
        queryBuilder.append(" ORDER BY examDate")

        val rawQuery = queryBuilder.toString()
        Log.d("GradeAnalysis", "queryRankGrades SQL: $rawQuery, Args: $args")
        val db = GradeDatabase.getDatabase(requireContext())
        // SimpleSQLiteQuery binds args to the "?" markers by position.
        db.gradeDao().rawQuery(SimpleSQLiteQuery(rawQuery, args.toTypedArray()))
    }


    internal fun setupAnalysisTypeDropdown() {
        val items =
            mutableListOf<String>().apply { add(rankTrend); add(schoolRankTrend); }
        val adapter = ArrayAdapter(requireContext(), R.layout.list_item_dropdown, items)
        val actv = tilAnalysisType.editText as? AutoCompleteTextView
        actv?.apply {
            setAdapter(adapter)
            // Passing false stops the AutoCompleteTextView from filtering its list down to the
            // entry just set.
            setText(adapter.getItem(0), false) // 默认选择班排趋势
            setOnItemClickListener { _, _, position, _ ->
                handleAnalysisTypeSelection(adapter.getItem(position) ?: "")
                updateRankChart()
            }

        }
    }

    private fun handleAnalysisTypeSelection(selectedType: String) {
        currentAnalysisType = selectedType // 保存当前选择
        // The title changes only for the two known values, and the when maps each value to itself.
        if (selectedType == rankTrend || selectedType == schoolRankTrend) {
            analysisTitle.text = when (selectedType) {
                rankTrend -> rankTrend
                schoolRankTrend -> schoolRankTrend
                else -> ""
            }
        }
    }

    /**
     * Plots class rank against the position of each row in query order, one X unit per exam.
     */
    private fun showRankTrendChart(grades: List<Grade>) {
        lineChart.clear()
        lineChart.invalidate()

        // 1. 过滤有效数据（排名>0）
        val validGrades = grades.filter { it.rank > 0 }
        if (validGrades.isEmpty()) {
            lineChart.clear()
            lineChart.setNoDataText("暂无排名数据") // 显式设置提示文本
            lineChart.setNoDataTextColor(Color.GRAY)
            return
        }

        // 2. 准备时间轴
        val dateFormatter = SimpleDateFormat("yy.MM.dd", Locale.getDefault())
        // Each label is the first two characters of the exam type followed by the date in yy.MM.dd
        // form.
        val xLabels = validGrades.map { grade ->
            "${grade.examType?.take(2)}${dateFormatter.format(Date(grade.examDate))}"
        }

        // 3. 配置X轴
        lineChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            labelRotationAngle = 90f
            // Forcing the count to the number of points gives one label per exam.
            setLabelCount(validGrades.size, true)
            setEnabled(true)
            textColor = Color.parseColor("#333333")
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The X value is truncated to an index; anything out of range gets an empty
                    // label.
                    return xLabels.getOrElse(value.toInt()) { "" }
                }

            }
            axisMinimum = 0f
            // With one point, the minimum and maximum are both 0.
            axisMaximum = validGrades.size.toFloat() - 1
            setDrawGridLines(false)
        }

        // 4. 数据点配置
        val entries = validGrades.mapIndexed { index, grade ->
            Entry(index.toFloat(), grade.rank.toFloat()).apply {
                // The Grade row is attached to its point for use by the marker view.
                data = grade // 绑定考试数据
            }
        }
        val dataSet = LineDataSet(entries, "排名").apply {
            color = Color.parseColor("#2196F3")
            lineWidth = 3f
            circleRadius = 6f
            circleHoleColor = Color.WHITE
            setDrawValues(true)
            valueTextSize = 10f
            valueTextColor = Color.BLUE
            valueFormatter = object : ValueFormatter() {
                override fun getPointLabel(entry: Entry): String {
                    return entry.y.toInt().toString()
                }
            }
            mode = LineDataSet.Mode.CUBIC_BEZIER
            fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.chart_fill_blue)
            setDrawFilled(true)
        }

        // 5. 图表描述
        lineChart.description.isEnabled = false


        // 6. 绑定数据
        lineChart.data = LineData(dataSet)

        // 7. Y轴配置
        lineChart.axisLeft.apply {
            // Inverted, so rank 1 is at the top.
            isInverted = true // 反向坐标轴（排名越小越好）
            granularity = 1f
            axisMinimum = 0f
            val maxRank = validGrades.maxOf { it.rank }
            val firstTarget  = validGrades.maxOf { it.targetRank }
            // Target ranks are not plotted but can widen the axis. Example: ranks up to 20 with a
            // target of 30 give a maximum of 33; with a target of 15 it is 22.
            axisMaximum = maxOf(maxRank, firstTarget) * 1.1f
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}"
                }
            }
            granularity = 1f // 添加Y轴刻度间隔
            textColor = Color.parseColor("#555555")
            gridColor = Color.parseColor("#DDDDDD")
        }
        lineChart.axisRight.isEnabled = false

        // 8. 图例设置
        lineChart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.HORIZONTAL
            yOffset = 12f  // 增加图例与图表顶部的距离
            formSize = 12f
            textSize = 12f
            textColor = Color.parseColor("#333333")
        }


        // 10. 交互配置
        lineChart.apply {
            marker = object : MarkerView(context, R.layout.marker_view_rank) {
                // Centres the marker over the touched point and places it just above.
                override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())
            }
            setTouchEnabled(true)
            setPinchZoom(true)
            setDragEnabled(true)
            setScaleEnabled(false)
            animateY(1000, Easing.EaseInOutCubic)
            // 调整整个图表的偏移量
            setExtraOffsets(10f, 10f, 10f, 40f)  // 左,上,右,底
        }



        // 11. 最终渲染
        lineChart.invalidate()
        // 重置视图状态


        lineChart.data?.notifyDataChanged()
        // Tells the chart the data changed after the data object has recomputed its ranges.
        lineChart.notifyDataSetChanged()


    }



    /**
     * Same steps as showRankTrendChart but for school rank: it sorts by date again, uses no fill,
     * and shows only a five-exam window when there are more points.
     */
    private fun showSchoolRankTrendChart(grades: List<Grade>) {
        lineChart.clear()
        lineChart.invalidate()

        // 1. 数据预处理
        val validGrades = grades.filter{ it.schoolRank > 0 }.sortedBy{ it.examDate }
        // Here the chart is already cleared before the message is set, and no color is set.
        if (validGrades.isEmpty()) {
            lineChart.setNoDataText("暂无校排名数据")
            return
        }

        // 2. 时间轴配置
        val dateFormatter = SimpleDateFormat("yy.MM.dd", Locale.getDefault())
        val xLabels = validGrades.map{ grade ->
            val typePrefix = grade.examType?.take(2)
            "${typePrefix}${dateFormatter.format(Date(grade.examDate))}"
        }
        lineChart.apply {
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                labelRotationAngle = 90f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String = xLabels.getOrElse(value.toInt()) { "" }
                }
                axisMinimum = 0f
                axisMaximum = (validGrades.size - 1).toFloat()
                setDrawGridLines(false) // 关闭X轴网格线
            }


            // 3. 数据点构建
            val entries = validGrades.mapIndexed { index, grade ->
                Entry(index.toFloat(), grade.schoolRank.toFloat()).apply{ data = grade }
            }

            // 4. 数据集配置
            val dataSet = LineDataSet(entries, "校排").apply {
                color = Color.parseColor("#4A90E2")
                lineWidth = 3f
                circleRadius = 5f
                setDrawValues(true)
                valueTextSize = 10f
                valueFormatter = object : ValueFormatter() {
                    override fun getPointLabel(entry: Entry): String {
                        return entry.y.toInt().toString()
                    }
                }
                mode = LineDataSet.Mode.CUBIC_BEZIER
            }


            // 5. 绑定数据
            data = LineData(dataSet)

            // 6. Y轴动态配置
            axisLeft.apply {
                isInverted = true
                granularity = 1f
                axisMinimum = 0f
                // Example: a highest school rank of 40 gives 46; 41 gives 47.15, which rounds up
                // to 48.
                axisMaximum = ceil(validGrades.maxOf{ it.schoolRank } * 1.15).toFloat()
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String = "${value.toInt()}"
                }

            }
            axisRight.isEnabled = false

            // X轴视口管理
            if (validGrades.size > 5) { // 只在数据点较多时设置缩放
                setVisibleXRangeMaximum(5f)
                moveViewToX(entries.last().x)
            }

            // 7. 刷新
            invalidate()
        }
    }


    /**
     * Drops the chart data and the value-selection listener before the view is destroyed.
     */
    override fun onDestroyView() {
        lineChart.apply {
            // 1. 清除所有数据引用
            clear()
            // 2. 解绑所有点击监听器
            setOnChartValueSelectedListener(null)
            // 3. 清除数据引用
            data?.clearValues()
            data = null
        }
        super.onDestroyView()
    }


    }
