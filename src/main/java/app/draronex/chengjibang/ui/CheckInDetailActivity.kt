/*
 * Shows one student's check-in history for one item as a month calendar: days whose remark is 好,
 * 一般 or 差 get a tinted check-mark background, and today gets a blue dot when it has no record.
 * onCreate reads three intent extras and loads the current month. onMonthChanged queries the
 * database only for months not yet in loadedMonths. loadMonthData reads the month's records on the
 * IO dispatcher, builds decorators there, then on the UI thread replaces markers for the loaded
 * days, merges remarks into checkInEffectMap and builds the legend once. checkInEffectMap and
 * checkInDecorators are shared by all loads and are only changed on the main thread.
 */
package app.draronex.chengjibang.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.databinding.ActivityCheckInDetailBinding

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.prolificinteractive.materialcalendarview.spans.DotSpan

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 打卡详情活动
 * 用于显示单个打卡项目的详细记录
 * 包括月历视图、打卡状态标记和图例
 */
class CheckInDetailActivity : AppCompatActivity(), OnMonthChangedListener {



    /**
     * 视图绑定对象
     */
    private lateinit var binding: ActivityCheckInDetailBinding

    /**
     * 存储每天的打卡效果，key为日期，value为打卡状态（好/一般/差）
     */
    private val checkInEffectMap: MutableMap<CalendarDay, String> = mutableMapOf()

    /**
     * 记录已加载数据的月份，避免重复加载
     */
    private val loadedMonths = mutableSetOf<String>()

    /**
     * 当前显示的月份
     */
    private var currentMonth: CalendarDay? = null

    /**
     * 存储所有已添加的打卡标记装饰器，用于后续清理
     */
    private val checkInDecorators = mutableListOf<CheckInEffectDecorator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckInDetailBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // 从Intent中获取传递的数据，数据不完整时直接返回
        val studentName = getIntent().getStringExtra("studentName") ?: return
        val checkInItem = getIntent().getStringExtra("checkInItem") ?: return
        val uuid = getIntent().getStringExtra("uuid") ?: return

        // 打印接收到的数据，用于调试
        Log.d(studentName, checkInItem)

        // 设置标题，显示学生姓名和打卡项目
        binding.tvTitle.text = "${studentName} - ${checkInItem}"

        // 初始化日历视图，设置监听器
        val calendarView = binding.calendarView
        calendarView.setTitleAnimationOrientation(0)
        calendarView.setOnMonthChangedListener(this)

        // 加载当前月份数据
        val currentMonth = CalendarDay.from(Calendar.getInstance())
        // The starting month is loaded without going through markMonthLoaded, so the first
        // onMonthChanged for this month is treated as new and triggers another query.
        loadMonthData(studentName, checkInItem, uuid, currentMonth!!)
        this.currentMonth = currentMonth
        Log.d("444444", currentMonth.toString())

        // 设置日期选择监听器，点击日期时显示打卡状态
        calendarView.setOnDateChangedListener { widget, date, selected ->
            val effect = checkInEffectMap[date] ?: "未打卡"
            // date.month is treated as zero-based, so a month value of 2 is shown as 3.
            val message = "${date.year}-${date.month + 1}-${date.day}: $effect"
            android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Remarks from earlier months stay in checkInEffectMap, but the loop below removes their
     * markers. If the month was already loaded, applyDecorators rebuilds its markers from the map
     * without a query.
     */
    override fun onMonthChanged(widget: MaterialCalendarView, date: CalendarDay) {
        currentMonth = date
        // 月份切换时重新加载数据并应用标记
        val studentName = intent.getStringExtra("studentName") ?: return
        val checkInItem = intent.getStringExtra("checkInItem") ?: return
        val uuid = intent.getStringExtra("uuid") ?: return
        // 标记当前月份为已加载
        if (!markMonthLoaded(date)) {
            // This path returns early, so existing decorators are kept and the database is not
            // queried again.
            applyDecorators()
            return
        }
//重新刷新 避免数据重复。
        for (decorator in checkInDecorators) {
            binding.calendarView.removeDecorator(decorator)
        }
        checkInDecorators.clear()


        // 加载当前月份数据
        loadMonthData(studentName, checkInItem, uuid, date)
    }

    /**
     * 移除指定日期的已有装饰器
     * @param days 要移除装饰器的日期集合
     */
    private fun removeExistingDecoratorsForDays(days: Collection<CalendarDay>) {
        // Removes matching decorators from both the calendar and checkInDecorators, which keeps
        // the list equal to what is drawn.
        val decoratorsToRemove = checkInDecorators.filter { days.contains(it.day) }
        decoratorsToRemove.forEach {
            binding.calendarView.removeDecorator(it)
        }
        checkInDecorators.removeAll(decoratorsToRemove)
    }

    /**
     * 应用所有装饰器到日历视图
     * 重新渲染所有装饰器
     */
    private fun applyDecorators() {
        // Only days that have a map entry with a valid remark and no current decorator get one, so
        // repeated calls do not stack markers on the same day.
        val decoratedDays = checkInDecorators.map { it.day }.toSet()

        val newDecorators = checkInEffectMap.filter {
            it.key !in decoratedDays && it.value in listOf("好", "一般", "差")
        }.map {
            val color = when (it.value) {
                "好" -> R.color.good_check_in
                "一般" -> R.color.average_check_in
                else -> R.color.poor_check_in
            }
            CheckInEffectDecorator(it.key, ContextCompat.getColor(this, color), this)
        }
        binding.calendarView.post {
            for (decorator in newDecorators) {
                binding.calendarView.addDecorator(decorator)
                checkInDecorators.add(decorator)
            }
// 当前显示本月且今日未打卡时，标记今日

            val today = CalendarDay.today()
            // Year and month are compared so that the hint is added only while today's month is
            // shown.
            if (currentMonth?.year == today.year &&
                currentMonth?.month == today.month &&
                !checkInEffectMap.containsKey(today)) {
                // This hint is not stored in checkInDecorators, so the removal loops here never
                // take it off the calendar.
                val decorator = TodayHintDecorator(today,this@CheckInDetailActivity )
                binding.calendarView.addDecorator(decorator)
            }

        }
    }


    /**
     * 标记月份为已加载状态
     * @param month 要标记的月份
     * @return 如果月份已加载则返回false，否则返回true并标记
     */
    private fun markMonthLoaded(month: CalendarDay): Boolean {
        // The key uses a one-based month, so month 0 of year Y becomes "Y-1". A month that is
        // already present returns false, which makes onMonthChanged skip the query.
        val monthKey = "${month.year}-${month.month + 1}"
        if (loadedMonths.contains(monthKey)) return false
        loadedMonths.add(monthKey)
        return true
    }

    /**
     * Returns the first and last millisecond of the month in the default time zone. For a 30-day
     * month, this runs from day 1 at 00:00:00.000 to day 30 at 23:59:59.999, reached by adding one
     * month and then subtracting 1 ms.
     */
    private fun getLocalMonthRange(month: CalendarDay): Pair<Long, Long> {
        val calendar = Calendar.getInstance()

        // 清空时间字段
        calendar.clear()

        // 设置月份第一天 00:00:00 000
        calendar.set(month.year, month.month, 1, 0, 0, 0)
        // calendar.clear() leaves no leftover fields, and this sets milliseconds explicitly, so
        // the start lands exactly on midnight.
        calendar.set(Calendar.MILLISECOND, 0)
        val startOfMonth = calendar.timeInMillis

        // 2. 获取“下个月第一天”
        calendar.add(Calendar.MONTH, 1)

        // 3. 减去 1 毫秒，得到“这个月最后一天 23:59:59 999
        calendar.add(Calendar.MILLISECOND, -1)
        val endOfMonth = calendar.timeInMillis

        val sdfStart = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val sstartOfMonth = sdfStart.format(Date(startOfMonth))
        val sendOfMonth = sdfStart.format(Date(endOfMonth))
        Log.d("sstartOfMonth:", sstartOfMonth)
        Log.d("sendOfMonth:", sendOfMonth)

        return Pair(startOfMonth, endOfMonth)
    }

    /**
     * 加载指定月份的打卡数据
     * @param studentName 学生姓名
     * @param checkInItem 打卡项目
     * @param uuid 打卡项目UUID
     * @param month 要加载的月份
     */
    private fun loadMonthData(studentName: String,
        checkInItem: String, uuid: String, month: CalendarDay) {
        val calendarView = binding.calendarView
        val (startOfMonth, endOfMonth) = getLocalMonthRange(month)

        // 在IO线程中加载数据，避免阻塞UI；活动销毁时取消
        lifecycleScope.launch(Dispatchers.IO) {
            try {

                // The database work sits inside the try block, so a failed query ends up in the
                // toast below and not in an uncaught crash.
                val checkInDao = GradeDatabase.getDatabase(this@CheckInDetailActivity).checkInDao()
// 查询当前打卡项目当月的所有记录
                val checkInRecords =
                    checkInDao.getCheckInRecordsByMonth(studentName, checkInItem, uuid, startOfMonth, endOfMonth)



                val newDecorators = mutableListOf<CheckInEffectDecorator>()
                val newCheckInMap = mutableMapOf<CalendarDay, String>()

                // 1. 构建所有新数据
                for (record in checkInRecords) {
                    // checkInDate is read as epoch milliseconds and mapped to a local calendar
                    // day. If a day has more than one record, a later one overwrites the remark
                    // stored in the map.
                    val date = CalendarDay.from(Date(record.checkInDate))
                    // 检查打卡效果是否有效
                    val effect = record.remark
                    newCheckInMap[date!!] = effect
                    // Other remark text is still kept in the map and shown when the day is tapped,
                    // but that day gets no marker.
                    if (effect in listOf("好", "一般", "差")) {
                        val colorRes = when (effect) {
                            "好" -> R.color.good_check_in
                            "一般" -> R.color.average_check_in
                            else -> R.color.poor_check_in
                        }

                        newDecorators.add(CheckInEffectDecorator(date, ContextCompat.getColor(this@CheckInDetailActivity, colorRes), this@CheckInDetailActivity))
                    }


                }

                withContext(Dispatchers.Main){
                    // The UI work is posted to the calendar's queue, so all list and map updates
                    // run on the main thread after the view's pending work.
                    calendarView.post {
                        //1. 清除当月旧装饰器
                        val daysToClear = newCheckInMap.keys
                        checkInDecorators
                            .filter { daysToClear.contains(it.day) }
                            .forEach { calendarView.removeDecorator(it) }
                        // Clears markers for the reloaded days from both the view and the list, so
                        // the new decorators replace them and do not stack.
                        removeExistingDecoratorsForDays(newCheckInMap.keys)

                        // 2. 添加新装饰器
                        for (decorator in newDecorators) {
                            calendarView.addDecorator(decorator)
                            checkInDecorators.add(decorator)
                        }

                        // 3. 更新打卡效果数据
                        checkInEffectMap.putAll(newCheckInMap)

                        // 4. 检查当天是否需要补“今日未打卡”
                        val today = CalendarDay.today()
                        // This equality holds only when month carries today's exact day, as the
                        // value built in onCreate does.
                        if (month == today && !checkInEffectMap.containsKey(today)) {
                            val todayDecorator = TodayHintDecorator(today,this@CheckInDetailActivity)
                            calendarView.addDecorator(todayDecorator)
                        }

                        // The legend is built once, by the first load that lands.
                        if (binding.legendLayout.childCount == 0) {
                            addLegendToCalendar()
                        }

                    }
                }

            } catch (e: Exception) {
                // Any exception becomes a short toast. A month reached through onMonthChanged is
                // already marked as loaded, so revisiting it does not retry the query.
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@CheckInDetailActivity, "加载打卡数据失败: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 添加图例到日历视图
     * 显示不同状态颜色的含义
     */
    private fun addLegendToCalendar() {
        val legendLayout = binding.legendLayout
        // Clearing first makes the method rebuild the legend and not append to it, even if it is
        // called again.
        legendLayout.removeAllViews()

        // Three check-mark entries match the tints in CheckInEffectDecorator, and the blue dot
        // entry matches TodayHintDecorator.
        val legendItems = listOf(
            Triple("好", R.color.good_check_in, R.drawable.ic_check_mark),
            Triple("一般", R.color.average_check_in, R.drawable.ic_check_mark),
            Triple("差", R.color.poor_check_in, R.drawable.ic_check_mark),
            // 添加蓝色点图标作为“今日未打卡”的说明
            Triple("今日未打卡", R.color.md_blue_500, R.drawable.ic_dot)
        )

        for ((text, colorRes, iconRes) in legendItems) {
            val view = layoutInflater.inflate(R.layout.legend_item, legendLayout, false)
            view.findViewById<TextView>(R.id.legendText).text = text
            view.findViewById<ImageView>(R.id.legendIcon).setColorFilter(ContextCompat.getColor(this, colorRes))
            view.findViewById<ImageView>(R.id.legendIcon).setImageResource(iconRes)
            legendLayout.addView(view)
        }
    }



    /**
     * 打卡效果装饰器，用于在日历中标记打卡状态
     * @param day 要标记的日期
     * @param color 标记颜色
     * @param context 上下文，用于加载资源
     */
    class CheckInEffectDecorator(
        val day: CalendarDay,
        private val color: Int,
        private val context: Context
    ) : DayViewDecorator {
        /**
         * Each decorator matches only its own day, so every marked cell has its own decorator
         * instance.
         */
        override fun shouldDecorate(day: CalendarDay): Boolean {
            return this.day == day;
        }

        override fun decorate(view: com.prolificinteractive.materialcalendarview.DayViewFacade) {
            // mutate() gives this drawable its own state, so tinting one cell does not recolor the
            // shared resource used by other cells.
            val checkMarkDrawable =
                ContextCompat.getDrawable(context, R.drawable.ic_check_mark)?.mutate()?.apply {
                    setTint(color)
                    // With a display density of 2.0, the 24dp size becomes 48 px.
                    val sizePx = (24 * context.resources.displayMetrics.density).toInt()  // 24dp 转 px
                    setBounds(0, 0, sizePx, sizePx)
                }
            // If the drawable resource cannot be loaded, the cell is left undecorated.
            if (checkMarkDrawable != null) {
                view.setBackgroundDrawable(checkMarkDrawable)
            }
        }
    }


    /**
     * Adds an 8-pixel blue DotSpan under one day's label. It is used only for today when that day
     * has no check-in entry.
     */
    class TodayHintDecorator(
        private val day: CalendarDay,
        private val context: Context
    ) : DayViewDecorator {
        override fun shouldDecorate(day: CalendarDay): Boolean {
            return this.day == day
        }

        override fun decorate(view: DayViewFacade) {
            // 添加一个小蓝点
            view.addSpan(DotSpan(8f, ContextCompat.getColor(context, R.color.md_blue_500 )))
        }
    }
}
