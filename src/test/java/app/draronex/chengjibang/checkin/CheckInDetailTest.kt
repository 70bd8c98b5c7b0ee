/*
 * Inserts check-in rows, opens CheckInDetailActivity with the student, item and uuid extras, and
 * checks the calendar it draws. Each marked day's background is rendered to a bitmap, and its most
 * common opaque colour is compared with the good, average and poor colours. Today carries a blue
 * dot, a tapped day toasts its date and its remark or 未打卡, and the legend lists four entries.
 * Moving to the previous month must load and mark that month's row too.
 */
package app.draronex.chengjibang.checkin

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.LinearLayout
import android.widget.TextView
import app.draronex.chengjibang.R
import app.draronex.chengjibang.database.CheckIn
import app.draronex.chengjibang.database.GradeDatabase
import app.draronex.chengjibang.lastToast
import app.draronex.chengjibang.resetDatabase
import app.draronex.chengjibang.ui.CheckInDetailActivity
import app.draronex.chengjibang.waitUntil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** CheckInDetailActivity: the month calendar of one check-in item, opened as the completed list opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckInDetailTest {
    /**
     * A getter, so each use asks Robolectric for the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetDatabase()

    /**
     * runBlocking returns only after the insert, so the rows exist before the activity loads them.
     */
    private fun row(uuid: String, day: CalendarDay, remark: String) = runBlocking {
        // Noon keeps the timestamp inside the chosen day.
        val noon = day.calendar.apply { set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        GradeDatabase.getDatabase(app).checkInDao().insert(
            CheckIn(studentName = "张三", checkInDate = noon, checkInItem = "跑步", uuid = uuid, isFinished = 1, isChecked = 1, remark = remark)
        )
    }

    /** The colour a day's mark is drawn in (its opaque pixels), or null when the day has no mark. */
    private fun markColour(facade: DayViewFacade?): Int? {
        val mark = facade?.backgroundDrawable ?: return null
        val bitmap = Bitmap.createBitmap(mark.bounds.width(), mark.bounds.height(), Bitmap.Config.ARGB_8888)
        mark.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ushr 24 takes the alpha byte, so only fully opaque pixels count and soft edges are left
        // out; the result is null if no pixel is opaque.
        return pixels.filter { it ushr 24 == 0xFF }.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key
    }

    @Test
    fun calendarMarksEachDayInItsEffectColourAndLoadsOtherMonths() {
        val today = CalendarDay.today()
        // Days 1 to 28 exist in every month, and skipping today keeps today's dot apart from the
        // marks; the first four such days are taken.
        val (good, average, poor, other) = (1..28).filter { it != today.day }.take(4).map { CalendarDay.from(today.year, today.month, it) }
        // Day 10 of the month before the current one, which is outside the page shown first.
        val lastMonth = CalendarDay.from(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 10); add(Calendar.MONTH, -1) })
        row("u1", good, "好")
        row("u1", average, "一般")
        row("u1", poor, "差")
        row("u1", lastMonth, "好")
        // Same student and item but uuid u0, so the activity opened with u1 must leave this day
        // unmarked.
        row("u0", other, "差") // an earlier item of the same name: not this one

        val intent = Intent(app, CheckInDetailActivity::class.java)
            .putExtra("studentName", "张三").putExtra("checkInItem", "跑步").putExtra("uuid", "u1")
        val activity = Robolectric.buildActivity(CheckInDetailActivity::class.java, intent).setup().get()
        val calendar = activity.findViewById<MaterialCalendarView>(R.id.calendarView)
        val legend = activity.findViewById<LinearLayout>(R.id.legendLayout)
        assertEquals("张三 - 跑步", activity.findViewById<TextView>(R.id.tvTitle).text.toString())

        val colours = listOf(R.color.good_check_in, R.color.average_check_in, R.color.poor_check_in).map { app.getColor(it) }
        // The marks land after a background load, so the test waits for the first one.
        waitUntil { calendar.getDayFacade(good)!!.isDecorated }
        assertEquals(colours + null, listOf(good, average, poor, other).map { markColour(calendar.getDayFacade(it)) })
        assertEquals(app.getColor(R.color.md_blue_500), calendar.getDayFacade(today)!!.spans.filterIsInstance<DotSpan>().first().color)

        calendar.getDayView(average)!!.performClick()
        // The toast shows the month as today.month + 1, followed by the day's remark.
        assertEquals("${today.year}-${today.month + 1}-${average.day}: 一般", lastToast())
        calendar.getDayView(other)!!.performClick()
        assertEquals("${today.year}-${today.month + 1}-${other.day}: 未打卡", lastToast())
        val legendTexts = { (0 until legend.childCount).map { legend.getChildAt(it).findViewById<TextView>(R.id.legendText).text.toString() } }
        assertEquals(listOf("好", "一般", "差", "今日未打卡"), legendTexts()) // shown with the first month

        calendar.previousButton.performClick()
        // Waits until the previous month's row is drawn in the 好 colour.
        waitUntil { markColour(calendar.getDayFacade(lastMonth)) == colours[0] }
        assertEquals(listOf("好", "一般", "差", "今日未打卡"), legendTexts())
    }
}
